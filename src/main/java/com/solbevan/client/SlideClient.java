/*
 * Drives the local player's slide from client ticks and render events, with all state in static
 * fields. onClientTick splits each tick: beforeMove (phase START) reads crouch and jump edges,
 * handles slide-jumps, starts or ends a slide and writes slideVelocity into the player's
 * horizontal motion. afterMove (the other phase) compares the distance actually moved, decays
 * slideVelocity with Slide.glide or a 0.995 airborne factor, spawns ground effects and eases
 * fovStrength and tilt. The FOV and camera hooks only read fovStrength, prevTilt, tilt and
 * slideVelocity. start and stop pass the state to Net.sendSliding, and nothing runs until register
 * is called.
 */
package com.solbevan.client;

import com.solbevan.Slide;
import com.solbevan.net.Net;
import com.solbevan.vr.VR;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Client side of the slide:
 *
 * <ul>
 *   <li><b>Enter:</b> crouch pressed while (or shortly after) sprinting, or crouching on the
 *       ground while moving fast. In VR a low head counts as crouching.</li>
 *   <li><b>Move:</b> the slide launches at its start speed, glides with 0.98/0.96 per-tick
 *       multipliers on the ground and turns slowly toward the look direction. Movement input is
 *       ignored. FOV widens with speed and the camera rolls into the slide.</li>
 *   <li><b>Jump:</b> jumping while sliding, or a few ticks after a slide ended, hops out carrying
 *       the slide speed, +0.30 up to 0.90.</li>
 *   <li><b>Exit:</b> release crouch, stay airborne too long, or fall below 0.07 blocks/tick.</li>
 * </ul>
 *
 * The server is told when sliding starts and stops.
 */
public final class SlideClient {

    /**
     * VR head height below this, and above 0, counts as crouching.
     */
    private static final double VR_CROUCH_HEIGHT = 1.3;
    /**
     * Ticks after sprinting stops during which a fresh crouch press can still start a slide.
     */
    private static final int SPRINT_GRACE = 6;
    /** A jump within this many ticks after a slide ended still counts as a slide-jump. */
    private static final int JUMP_GRACE_TICKS = 5;
    /** Slides shorter than this grant no jump boost. */
    private static final int MIN_TICKS_FOR_BOOST = 3;
    /**
     * Fraction by which the FOV modifier grows at fovStrength 1 and an FOV-effect setting of 1, so
     * the modifier becomes 1.12 times its value.
     */
    private static final float MAX_FOV_BOOST = 0.12F;
    /**
     * Roll added at full tilt, before scaling by the FOV-effect setting.
     */
    private static final float CAMERA_ROLL = 5.0F;
    /**
     * Largest heading change per tick; converted to radians before it reaches steer.
     */
    private static final double MAX_TURN_DEG = 2.5;

    /**
     * Guards register so listeners are added once; a second add would run each handler twice per
     * event.
     */
    private static boolean registered;

    private static boolean sliding;
    /**
     * Set by start and cleared after the first afterMove, so the start sound and dust burst play
     * once.
     */
    private static boolean justStarted;
    /**
     * Previous tick's states, used to turn held keys into press edges.
     */
    private static boolean crouchWas;
    private static boolean jumpWas;
    /**
     * Refilled to SPRINT_GRACE on every sprinting tick and counted down otherwise.
     */
    private static int sprintGrace;
    /** Consecutive ticks airborne while a slide is active. */
    private static int airTicks;
    /** Ticks of the running slide. */
    private static int slideTicks;
    /**
     * Starts at Integer.MAX_VALUE (no slide yet, no grace jump) and stops counting there instead
     * of overflowing.
     */
    private static int ticksSinceSlide = Integer.MAX_VALUE;
    /**
     * Length of the last finished slide; reset to 0 after a slide-jump so the grace window cannot
     * boost twice.
     */
    private static int lastSlideLength;
    /** Ticks left during which a slide-jump keeps its horizontal speed. */
    private static int carryTicks;
    /**
     * Horizontal slide velocity owned by this class; its y stays 0 because every producer
     * (startVelocity, steer, scaling) keeps it flat.
     */
    private static Vec3 slideVelocity = Vec3.f_82478_;

    /**
     * Eased toward a speed-based target, 0 to 1, but a slide-jump pushes it to 1.4 and it decays
     * back.
     */
    private static float fovStrength;
    /**
     * prevTilt holds last tick's tilt so the camera hook can interpolate between ticks.
     */
    private static float prevTilt;
    private static float tilt;

    private SlideClient() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(SlideClient::onClientTick);
        bus.addListener(SlideClient::onComputeFov);
        bus.addListener(SlideClient::onCameraAngles);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Nothing to move without a player; the tick is also skipped when m_91104_ reports true.
        if (player == null || mc.m_91104_()) {
            return;
        }
        // START runs before the vanilla movement tick and the other phase after it, which is what
        // lets afterMove measure collision losses.
        if (event.phase == TickEvent.Phase.START) {
            beforeMove(mc, player);
        } else {
            afterMove(player);
        }
    }

    // ---- before the vanilla movement tick -------------------------------------------------

    private static void beforeMove(Minecraft mc, LocalPlayer player) {
        boolean onGround = player.m_20096_();
        Vec3 horizontal = new Vec3(player.m_20185_() - player.f_19854_, 0.0,
                player.m_20189_() - player.f_19856_);
        double speed = horizontal.m_165924_();

        // Any of these flags prevents starting a slide, ends a running one and cancels a
        // slide-jump.
        boolean blocked = player.m_150110_().f_35935_ || player.m_20159_()
                || player.m_20069_() || player.m_20077_() || player.m_5833_()
                || player.m_21255_();

        if (player.m_20142_()) {
            sprintGrace = SPRINT_GRACE;
        } else if (sprintGrace > 0) {
            sprintGrace--;
        }

        boolean crouch = crouching(mc, player);
        // Rising edges: true only on the tick the key changes from up to down.
        boolean crouchPressed = crouch && !crouchWas;
        crouchWas = crouch;
        boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
        boolean jumpPressed = jumpDown && !jumpWas;
        jumpWas = jumpDown;

        // Slide-jump: jumping while sliding, or shortly after a slide ended, carries the slide
        // speed plus a boost.
        boolean jumpingNow = jumpDown && onGround;
        // Needs a slide of at least 3 ticks, either running now or ended at most 5 ticks ago; a
        // 2-tick slide or a jump 6 ticks later hops normally.
        boolean slideJump = jumpingNow
                && !blocked
                && (sliding ? slideTicks : lastSlideLength) >= MIN_TICKS_FOR_BOOST
                && (sliding || ticksSinceSlide <= JUMP_GRACE_TICKS);
        if (slideJump) {
            // Prefers the slide heading, falling back to the measured motion when slideVelocity is
            // nearly zero or the slide already ended.
            Vec3 cancelDir = sliding && slideVelocity.m_165924_() > 0.001 ? slideVelocity : horizontal;
            double cancelSpeed = sliding ? slideVelocity.m_165924_() : speed;
            // Too slow (0.12 or less) means no boost; the slide continues below as usual.
            if (cancelDir.m_165924_() > 0.001 && cancelSpeed > 0.12) {
                // Worked numbers: speed 0.5 leaves at 0.8, 0.7 at 0.9 (capped), and 1.0 keeps 1.0
                // since it is already over the cap.
                Vec3 boosted = cancelDir.m_82541_().m_82490_(Slide.jumpSpeed(cancelSpeed));
                if (sliding) {
                    stop(player, true);
                } else {
                    // After the grace jump the slide has already stopped; the false state is sent
                    // again here.
                    Net.sendSliding(false);
                }
                lastSlideLength = 0;
                // Only the horizontal part is replaced; the vertical velocity stays as it is.
                player.m_20334_(boosted.f_82479_, player.m_20184_().f_82480_, boosted.f_82481_);
                carryTicks = Slide.JUMP_CARRY_TICKS;
                fovStrength = Math.max(fovStrength, 1.4F);
                VR.rumbleBothHands(0.18F);
                player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS, 0.7F, 1.6F, false);
                // Returning skips starting or steering a slide on the jump tick.
                return;
            }
        }

        // Carry the slide-jump speed against air drag until shortly after landing.
        if (carryTicks > 0) {
            carryTicks--;
            // Decremented first, so the counter reads 7 and then 6 on the two ticks after the
            // jump, when ground contact is still ignored; from 5 down, touching ground ends the
            // carry.
            if (onGround && carryTicks < 6) {
                carryTicks = 0;
            } else {
                Vec3 v = player.m_20184_();
                // 0.985 / 0.91 is about 1.082, so after the game's 0.91 drag the net loss per tick
                // is 1.5%.
                double carry = Slide.JUMP_CARRY_DRAG / 0.91; // over the game's 0.91 air drag
                player.m_20334_(v.f_82479_ * carry, v.f_82480_, v.f_82481_ * carry);
            }
        }

        if (!sliding) {
            if (ticksSinceSlide < Integer.MAX_VALUE) {
                ticksSinceSlide++;
            }
            // Either a crouch press within the sprint grace, or crouch merely held while moving
            // over 0.33 blocks/tick.
            boolean maySlide = crouchPressed && sprintGrace > 0;
            boolean groundSlide = crouch && speed > Slide.LANDING_SLIDE_SPEED;
            if (!blocked && onGround && (maySlide || groundSlide)) {
                start(player, horizontal);
            }
        } else {
            slideTicks++;
            airTicks = onGround ? 0 : airTicks + 1;
            // airTicks over 8 means nine consecutive airborne ticks end the slide.
            if (blocked || airTicks > 8 || !crouch
                    || slideVelocity.m_165924_() < Slide.MIN_SLIDE_SPEED) {
                stop(player, false);
            }
        }

        if (sliding) {
            player.m_20124_(Pose.SWIMMING);
            // Turn the slide heading toward where the player looks (per-tick turn clamp), but
            // keep the speed.
            slideVelocity = steer(slideVelocity, player.m_20154_(), Math.toRadians(MAX_TURN_DEG));
            // Clears these input fields every sliding tick, in line with movement input being
            // ignored while the slide velocity is written below.
            Input input = player.f_108618_;
            input.f_108566_ = 0.0F;
            input.f_108567_ = 0.0F;
            input.f_108568_ = false;
            input.f_108569_ = false;
            input.f_108570_ = false;
            input.f_108571_ = false;
            // Vertical motion is left to the game; only the horizontal part is driven by the
            // slide.
            player.m_20334_(slideVelocity.f_82479_, player.m_20184_().f_82480_, slideVelocity.f_82481_);
        }
    }

    /**
     * Turn {@code vel} toward the horizontal direction of {@code look} by at most
     * {@code maxTurnRad}, keeping its speed.
     */
    private static Vec3 steer(Vec3 vel, Vec3 look, double maxTurnRad) {
        double sp = vel.m_165924_();
        double ll = Math.hypot(look.f_82479_, look.f_82481_);
        // Looking straight up or down leaves no horizontal look direction, so the heading is kept.
        if (sp < 0.0001 || ll < 0.0001) {
            return vel;
        }
        Vec3 dir = new Vec3(vel.f_82479_ / sp, 0.0, vel.f_82481_ / sp);
        Vec3 l = new Vec3(look.f_82479_ / ll, 0.0, look.f_82481_ / ll);
        // The clamp stops rounding just past ±1 from making acos return NaN.
        double angle = Math.acos(Mth.m_14008_(dir.m_82526_(l), -1.0, 1.0));
        if (angle < 0.0001) {
            return vel;
        }
        // Example: heading 90 degrees away from the look turns 2.5 degrees this tick; a 1-degree
        // gap is closed fully.
        double turn = Math.min(angle, maxTurnRad);
        Vec3 a = rotateY(dir, turn);
        Vec3 b = rotateY(dir, -turn);
        // Both rotations are tried and the one whose dot product with the look is larger, meaning
        // it points closer, wins, so turning goes the short way.
        Vec3 best = a.m_82526_(l) >= b.m_82526_(l) ? a : b;
        // Rotation of a unit vector keeps length 1, so scaling by sp restores the original speed.
        return best.m_82490_(sp);
    }

    private static Vec3 rotateY(Vec3 v, double a) {
        // Rotation about the vertical axis in the x-z plane; the result's y is always 0.
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        return new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, 0.0, v.f_82479_ * sin + v.f_82481_ * cos);
    }

    /** Whether the player counts as crouching: a low VR head, the sneak key or sneaking. */
    private static boolean crouching(Minecraft mc, LocalPlayer player) {
        if (VR.active()) {
            double head = VR.headHeight(player);
            // A head height of 0 or less is not taken as crouching, and the check falls through to
            // the key and player state.
            if (head > 0.0 && head < VR_CROUCH_HEIGHT) {
                return true;
            }
        }
        // The sneak key, m_6144_ or the input's f_108573_ flag each count on their own.
        return mc.f_91066_.f_92090_.m_90857_() || player.m_6144_() || player.f_108618_.f_108573_;
    }

    private static void start(LocalPlayer player, Vec3 horizontal) {
        sliding = true;
        justStarted = true;
        airTicks = 0;
        slideTicks = 0;
        // Clearing carryTicks stops an earlier slide-jump carry from scaling motion during the new
        // slide.
        carryTicks = 0;
        // Example: 0.3 blocks/tick launches at 0.46, 1.5 at 1.30; under 0.05 the facing direction
        // is used instead.
        slideVelocity = Slide.startVelocity(horizontal, player.m_20154_());
        player.m_20124_(Pose.SWIMMING);
        player.m_6858_(false);
        Net.sendSliding(true);
        VR.rumbleBothHands(0.08F);
    }

    private static void stop(LocalPlayer player, boolean jumped) {
        sliding = false;
        // Saved so a jump within JUMP_GRACE_TICKS can still qualify for the boost.
        lastSlideLength = slideTicks;
        ticksSinceSlide = 0;
        Net.sendSliding(false);
    }

    // ---- after the vanilla movement tick --------------------------------------------------

    private static void afterMove(LocalPlayer player) {
        double speed = 0.0;
        if (sliding) {
            // When collisions held us back, the slide loses the speed that was blocked.
            double moved = Math.hypot(player.m_20185_() - player.f_19854_,
                    player.m_20189_() - player.f_19856_);
            speed = slideVelocity.m_165924_();
            // Moving under 60% of the slide speed is treated as a collision: at speed 0.8 having
            // moved 0.3, slideVelocity drops to 0.3, then glides to 0.288 on the ground.
            if (speed > 0.0001 && moved < speed * 0.6) {
                slideVelocity = moved > 0.0001
                        ? slideVelocity.m_82490_(moved / speed)
                        : Vec3.f_82478_;
                speed = slideVelocity.m_165924_();
            }

            // On the ground 0.98 above 0.5 blocks/tick, 0.96 below; in the air only 0.5% is lost.
            double next = player.m_20096_() ? Slide.glide(speed) : speed * 0.995;
            slideVelocity = speed > 0.0001 ? slideVelocity.m_82490_(next / speed) : Vec3.f_82478_;

            // Keep the swimming pose while sliding.
            player.m_20124_(Pose.SWIMMING);

            // justStarted is cleared even if slideEffects returned early, so the start burst is
            // lost when the player is already airborne.
            slideEffects(player, justStarted);
            justStarted = false;
        }

        // Smoothed strengths for the FOV and camera roll effects.
        float targetFov = sliding ? (float) Mth.m_14008_(speed / 0.8, 0.3, 1.0) : 0.0F;
        // Rises 30% of the gap per tick but falls only 18%, and snaps to 0 once tiny so hooks can
        // skip work.
        fovStrength += (targetFov - fovStrength) * (fovStrength > targetFov ? 0.18F : 0.3F);
        if (fovStrength < 0.005F) {
            fovStrength = 0.0F;
        }
        prevTilt = tilt;
        // Eases 35% per tick toward 1 while sliding: about 0.35, 0.58, 0.73, then toward 0 after
        // stopping.
        tilt += ((sliding ? 1.0F : 0.0F) - tilt) * 0.35F;
        if (tilt < 0.002F) {
            tilt = 0.0F;
        }
    }

    // ---- effects ---------------------------------------------------------------------------

    private static void slideEffects(LocalPlayer player, boolean onStart) {
        // Effects are ground-only; no block under the player means no dust or sound.
        if (!player.m_20096_()) {
            return;
        }
        Level level = player.m_9236_();
        BlockState ground = player.m_20075_();
        // m_60795_ true means no dust or sound for this block state.
        if (ground.m_60795_()) {
            return;
        }
        RandomSource random = player.m_217043_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        Vec3 horizontal = new Vec3(x - player.f_19854_, 0.0, z - player.f_19856_);
        double speed = horizontal.m_165924_();

        BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, ground);
        if (onStart) {
            level.m_7785_(x, y, z, ground.m_60827_().m_56778_(), SoundSource.PLAYERS, 1.0F, 0.6F,
                    false);
            // Start burst: ten particles spread over a 0.8-block square, moving slightly up.
            for (int i = 0; i < 10; i++) {
                level.m_7106_(dust, x + (random.m_188500_() - 0.5) * 0.8, y + 0.1,
                        z + (random.m_188500_() - 0.5) * 0.8, 0.0, 0.15, 0.0);
            }
        }

        if (speed < 0.05) {
            return;
        }
        int count = speed > 0.6 ? 3 : 2;
        for (int i = 0; i < count; i++) {
            double side = (random.m_188500_() - 0.5) * 0.6;
            // Offset along (z, -x)/speed, perpendicular to motion, spreads particles up to 0.3
            // blocks sideways; their velocity points backward.
            level.m_7106_(dust, x + horizontal.f_82481_ / speed * side, y + 0.05,
                    z - horizontal.f_82479_ / speed * side, -horizontal.f_82479_ * 0.8,
                    0.12 + random.m_188500_() * 0.1, -horizontal.f_82481_ * 0.8);
        }
        // Above 0.5 blocks/tick, roughly one tick in three adds an extra particle.
        if (speed > 0.5 && random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_123796_, x, y + 0.1, z, -horizontal.f_82479_ * 0.2, 0.02,
                    -horizontal.f_82481_ * 0.2);
        }
        // Every fourth tick; example speed 0.5 plays at volume 0.3 and pitch 0.75.
        if (player.f_19797_ % 4 == 0) {
            float volume = (float) Mth.m_14008_(speed * 0.6, 0.15, 0.6);
            level.m_7785_(x, y, z, ground.m_60827_().m_56776_(), SoundSource.PLAYERS, volume,
                    0.6F + (float) speed * 0.3F, false);
        }
    }

    // ---- render hooks ----------------------------------------------------------------------

    private static void onComputeFov(ComputeFovModifierEvent event) {
        // Skipped in VR and once the eased strength has reached 0.
        if (fovStrength <= 0.0F || VR.active()) {
            return;
        }
        if (event.getPlayer() != Minecraft.m_91087_().f_91074_) {
            return;
        }
        double fovSetting = Minecraft.m_91087_().f_91066_.m_231925_().m_231551_();
        // Example: strength 1.4 after a slide-jump with the setting at 1 multiplies the modifier
        // by 1.168.
        event.setNewFovModifier(
                event.getNewFovModifier() * (1.0F + (float) (MAX_FOV_BOOST * fovStrength * fovSetting)));
    }

    private static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Interpolates between the last two tilt values by partial tick so the roll moves smoothly
        // between ticks.
        float strength = Mth.m_14179_((float) event.getPartialTick(), prevTilt, tilt);
        if (strength <= 0.0F || VR.active()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        double fovSetting = mc.f_91066_.m_231925_().m_231551_();
        float time = mc.f_91074_.f_19797_ + (float) event.getPartialTick();
        float speed = (float) Mth.m_14008_(slideVelocity.m_165924_(), 0.0, 1.0);
        // Small sine wobble whose size grows with slide speed, clamped to 1, adding up to 0.35 to
        // the roll.
        float road = Mth.m_14031_(time * 2.7F) * 0.35F * speed;
        // Both roll and the pitch wobble are scaled by the FOV-effect setting, so setting it to 0
        // removes them.
        event.setRoll((float) ((strength * CAMERA_ROLL + road) * fovSetting));
        event.setPitch(event.getPitch()
                + (float) (Mth.m_14031_(time * 3.1F) * 0.25F * speed * strength * fovSetting));
    }
}
