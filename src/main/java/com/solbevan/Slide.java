package com.solbevan;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Slide physics shared by client and server.
 */
public final class Slide {

    /** Minimum launch speed of a slide. */
    public static final double SPRINT_SLIDE_SPEED = 0.46;
    public static final double MAX_SLIDE_SPEED = 1.30;
    /** Speed above which crouching on the ground starts a slide. */
    public static final double LANDING_SLIDE_SPEED = 0.33;
    /** Below this, a slide ends. */
    public static final double MIN_SLIDE_SPEED = 0.07;

    /** Per-tick ground glide: faster above 0.5 blocks/tick, slower below. */
    public static final double FAST_GLIDE = 0.98;
    public static final double SLOW_GLIDE = 0.96;

    /** Jumping out of a slide adds this to the conserved speed, capped. */
    public static final double JUMP_BOOST = 0.30;
    public static final double JUMP_BOOST_CAP = 0.90;

    /** Ticks the slide-jump speed is carried after jumping out of a slide. */
    public static final int JUMP_CARRY_TICKS = 8;

    /** Horizontal drag kept per tick while a slide-jump is carried. */
    public static final double JUMP_CARRY_DRAG = 0.985;

    private Slide() {
    }

    /** Horizontal speed after one on-ground tick. */
    public static double glide(double speed) {
        // The rate switches at exactly 0.5, so the curve has a step: 0.51 becomes 0.4998, and from
        // then on it loses 4% a tick. For example 0.6 becomes 0.588 and 0.4 becomes 0.384.
        return speed * (speed > 0.5 ? FAST_GLIDE : SLOW_GLIDE);
    }

    /**
     * Velocity a slide starts with: current horizontal velocity (or facing when standing still),
     * clamped into [SPRINT_SLIDE_SPEED, MAX_SLIDE_SPEED], flat.
     */
    public static Vec3 startVelocity(Vec3 horizontalVel, Vec3 fallbackDirection) {
        double speed = horizontalVel.m_165924_();
        // Below 0.05 the measured direction is treated as noise, and the fallback's vertical part
        // is dropped so the slide stays flat.
        Vec3 direction = speed > 0.05
                ? horizontalVel.m_82490_(1.0 / speed)
                : new Vec3(fallbackDirection.f_82479_, 0.0, fallbackDirection.f_82481_).m_82541_();
        // Examples: a standing start at 0.2 launches at 0.46, and 1.5 is cut to 1.30.
        double launch = Math.max(SPRINT_SLIDE_SPEED, Math.min(MAX_SLIDE_SPEED, speed));
        return direction.m_82490_(launch);
    }

    /** Speed after jumping out of a slide, capped. */
    public static double jumpSpeed(double slideSpeed) {
        // The boost never lowers speed. 0.5 becomes 0.8, 0.7 is capped at 0.9, and 1.1 stays 1.1.
        return slideSpeed >= JUMP_BOOST_CAP ? slideSpeed : Math.min(JUMP_BOOST_CAP, slideSpeed + JUMP_BOOST);
    }

    private static final Set<UUID> SERVER_SLIDING = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Mark a player as sliding or not on the server. Sliding players get the swimming pose and a
     * refreshed size.
     */
    public static void setServerSliding(Player player, boolean sliding) {
        if (sliding) {
            SERVER_SLIDING.add(player.m_20148_());
            player.m_20124_(Pose.SWIMMING);
            player.m_6210_();
        } else if (SERVER_SLIDING.remove(player.m_20148_())) {
            player.m_6210_();
        }
    }

    public static boolean isServerSliding(Player player) {
        return SERVER_SLIDING.contains(player.m_20148_());
    }
}
