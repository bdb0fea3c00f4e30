package com.solbevan;

import static org.junit.jupiter.api.Assertions.*;

import com.solbevan.vr.VR;

import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.vivecraft.api.VRAPI;
import org.vivecraft.api.data.VRBodyPartData;
import org.vivecraft.api.data.VRPose;

/** Drives the mod through the stand-in client, tick by tick, as the game does. */
class SlideTest {
    private Main main;

    /** A fresh player; idle ticks let SlideClient's static state settle. */
    @BeforeEach
    void settle() {
        main = new Main();
        ticks(40, "");
    }

    private String ticks(int count, String line) {
        String out = "";
        for (int i = 0; i < count; i++) {
            out = main.tick(line);
        }
        return out;
    }

    /** Starts a slide at {@code speed} (clamped) by sneaking after a sprint. */
    private void slide(double speed) {
        // On the ground and facing +z, the sprint tick adds 0.13 to this velocity, so it moves
        // exactly speed blocks; the sneak tick then starts the slide from that.
        main.player.m_20334_(0.0, 0.0, speed - 0.13);
        main.tick("w sprint");
        main.tick("w sneak");
    }

    private boolean sliding() {
        return Slide.isServerSliding(main.server);
    }

    @Test
    void sprintThenSneakStartsSlideAndTellsServer() {
        ticks(10, "w sprint");
        main.tick("w sprint sneak");
        // Ten sprint ticks settle near 0.29 blocks a tick (0.13 / (1 - 0.546)), which the start
        // raises to 0.46; slide(2.0) below gives 1.30, so the launch is clamped between them.
        assertEquals(0.46, main.speed(), 1e-9);
        assertFalse(main.player.m_20142_());
        assertEquals(Pose.SWIMMING, main.player.m_20089_());
        // Main resets the server pose to standing every tick, so SWIMMING at height 0.6 shows that
        // SlideMod's listener kept it.
        ticks(3, "w sneak");
        assertTrue(sliding());
        assertEquals(Pose.SWIMMING, main.server.m_20089_());
        assertEquals(0.6F, main.server.m_20206_());
        main.tick("");
        slide(2.0);
        assertEquals(1.30, main.speed(), 1e-9);
    }

    @Test
    void sneakingFasterThanLandingSpeedStartsSlideWithoutSprint() {
        // With no key held, the empty tick moves exactly the set velocity; sneaking right after
        // starts a slide from 0.34 but not from 0.32.
        main.player.m_20334_(0.0, 0.0, 0.32);
        main.tick("");
        main.tick("sneak");
        assertFalse(sliding());
        main.player.m_20334_(0.0, 0.0, 0.34);
        main.tick("");
        main.tick("sneak");
        assertTrue(sliding());
    }

    @Test
    void slideGlidesIgnoresInputAndTurnsSlowly() {
        slide(1.30);
        double previous;
        do {
            previous = main.speed();
            // W is held, yet the speed follows the factor exactly, so forward input is ignored:
            // 98% a tick above 0.5, 96% at or below.
            main.tick("w sneak");
            assertEquals(previous * (previous > 0.5 ? 0.98 : 0.96), main.speed(), 1e-9);
        } while (previous > 0.5);
        previous = main.speed();
        // Turning to yaw 90 bends the heading, measured like the yaw, only 2.5 degrees in one
        // tick.
        main.tick("sneak yaw=90");
        double dx = main.player.m_20185_() - main.player.f_19854_;
        double dz = main.player.m_20189_() - main.player.f_19856_;
        assertEquals(2.5, Math.toDegrees(Math.atan2(-dx, dz)), 1e-6);
        assertEquals(previous * 0.96, main.speed(), 1e-9);
        // Off the ground, after one tick to leave it, the slide keeps 99.5% a tick.
        main.player.m_6034_(main.player.m_20185_(), 1.0, main.player.m_20189_());
        main.player.m_6853_(false);
        main.tick("sneak");
        previous = main.speed();
        main.tick("sneak");
        assertEquals(previous * 0.995, main.speed(), 1e-9);
    }

    @Test
    void slideEndsAndServerIsTold() {
        slide(0.46);
        main.tick("w");
        assertFalse(sliding());
        assertEquals(Pose.STANDING, main.player.m_20089_());

        slide(0.46);
        // Releasing sneak ended the slide above; dropped from y = 10, it lasts eight airborne
        // ticks and ends on the ninth.
        main.player.m_6034_(main.player.m_20185_(), 10.0, main.player.m_20189_());
        main.player.m_6853_(false);
        ticks(8, "sneak");
        assertTrue(sliding());
        main.tick("sneak");
        assertFalse(sliding());

        ticks(10, "");
        slide(0.46);
        double last;
        // A slide left alone ends on the tick its speed would drop below 0.07; flying ends it at
        // once.
        do {
            last = main.speed();
            main.tick("sneak");
        } while (sliding());
        assertTrue(last >= 0.07 && last * 0.96 < 0.07);

        main.tick("");
        slide(0.46);
        main.player.m_150110_().f_35935_ = true;
        main.tick("sneak");
        assertFalse(sliding());
    }

    /** Settles, slides {@code sneakTicks} ticks after the start, jumps: the slide's speed, the jump's. */
    private double[] slideJump(double launch, int sneakTicks) {
        ticks(40, "");
        slide(launch);
        ticks(sneakTicks, "sneak");
        // The speed the next slide tick would have, which the jump is compared with.
        double speed = Slide.glide(main.speed());
        main.tick("sneak jump");
        return new double[] {speed, main.speed()};
    }

    @Test
    void slideJumpKeepsSpeedPlusBoost() {
        // From 0.46, three ticks at 96% leave a base near 0.391 and the jump adds 0.30; in the air
        // afterwards the speed keeps 98.5% a tick.
        double[] jump = slideJump(0.46, 3);
        assertEquals(jump[0] + 0.30, jump[1], 1e-9);
        assertFalse(sliding());
        main.tick("");
        double speed = main.speed();
        main.tick("");
        assertEquals(speed * 0.985, main.speed(), 1e-9);

        // From 0.70 the base is near 0.646 and 0.946 is capped at 0.90; from 1.30 the base is kept
        // without a boost; two sneak ticks give no boost.
        assertEquals(0.90, slideJump(0.70, 3)[1], 1e-9);
        jump = slideJump(1.30, 3);
        assertEquals(jump[0], jump[1], 1e-9);
        jump = slideJump(0.46, 2);
        assertEquals(jump[0], jump[1], 1e-9);
    }

    @Test
    void jumpShortlyAfterSlideStillCounts() {
        // After the slide ends, a jump on the seventh tick still gets the slide jump, on the
        // eighth it is a plain one.
        slide(0.46);
        ticks(3, "sneak");
        ticks(6, "w");
        main.tick("w jump");
        assertTrue(main.speed() > 0.5);

        ticks(40, "");
        slide(0.46);
        ticks(3, "sneak");
        ticks(7, "w");
        main.tick("w jump");
        assertTrue(main.speed() < 0.3);
    }

    @Test
    void fovAndRollFollowSlideScaledByOption() {
        slide(1.30);
        ticks(5, "sneak");
        // Only the local player's FOV changes; the option at 0.5 halves both the FOV change and
        // the roll.
        float fov = main.fov(main.player);
        float roll = main.angles().getRoll();
        assertTrue(fov > 1.0F && roll > 0.0F);
        assertEquals(1.0F, main.fov(main.server));
        main.mc.f_91066_.m_231925_().m_231514_(0.5);
        assertEquals((fov - 1.0F) / 2, main.fov(main.player) - 1.0F, 1e-6);
        assertEquals(roll / 2, main.angles().getRoll(), 1e-6);
        main.mc.f_91066_.m_231925_().m_231514_(1.0);
        ticks(40, "");
        assertEquals(1.0F, main.fov(main.player));
        assertEquals(0.0F, main.angles().getRoll());
    }

    @Test
    void blockedSlideLosesBlockedSpeed() {
        slide(0.46);
        // One tick by hand: the position is set after the move to advance only a quarter of the
        // expected speed, as if blocked, and the next tick starts from that quarter.
        double speed = main.speed() * 0.96;
        main.input("sneak");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        main.move();
        main.player.m_6034_(main.player.m_20185_(), 0.0, main.player.f_19856_ + speed / 4);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        main.tick("sneak");
        assertEquals(speed / 4 * 0.96, main.speed(), 1e-9);
    }

    @Test
    void vrHeadCrouchesPulsesAndLeavesCameraAlone() {
        ticks(10, "w sprint");
        // In VR, a head 1.0 above the feet starts a slide without the sneak key but 1.6 doesn't;
        // the start pulses both hands at 0.08, the jump at 0.18.
        main.tick("w sprint head=1.6");
        assertFalse(sliding());
        String start = main.tick("w sprint head=1.0");
        assertTrue(sliding());
        assertTrue(start.contains("haptic MAIN_HAND 0.08\n  haptic OFF_HAND 0.08"));
        ticks(3, "head=1.0");
        assertTrue(main.tick("head=1.0 jump").contains("haptic MAIN_HAND 0.18\n  haptic OFF_HAND 0.18"));
        assertEquals(1.0F, main.fov(main.player));
        assertEquals(0.0F, main.angles().getRoll());

        // The off hand's direction comes back normalized from length 2 to 1; once VR is off, aim
        // is null and head height is -1.
        VRBodyPartData hand = new VRBodyPartData(new Vec3(1.0, 1.0, 0.0), new Vec3(0.0, 0.0, 2.0));
        VRAPI.instance().poses.put(main.server, new VRPose(new VRBodyPartData(new Vec3(0, 1.2, 0), null), hand, hand));
        VR.Aim aim = VR.aim(main.server, InteractionHand.OFF_HAND);
        assertEquals(1.0, aim.pos().f_82479_);
        assertEquals(1.0, aim.dir().f_82481_);
        assertEquals(1.2, VR.headHeight(main.server), 1e-9);
        main.tick("");
        assertNull(VR.aim(main.player, InteractionHand.MAIN_HAND));
        assertEquals(-1.0, VR.headHeight(main.player));
    }
}
