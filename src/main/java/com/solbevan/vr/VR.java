package com.solbevan.vr;

import java.lang.reflect.Method;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The single adapter around the Vivecraft API, resolved **reflectively** so this jar loads and runs
 * with or without Vivecraft present: with Vivecraft missing, {@link #isVR} is false and
 * {@link #aim} is null.
 */
public final class VR {
    private VR() {
    }

    /** World-space aim: a point (the hand/head position) and a unit direction. */
    public record Aim(Vec3 pos, Vec3 dir) {
    }

    /** Server/both-side reflection targets. */
    private static boolean resolved;
    private static Object api;
    private static Method isVRPlayer, getVRPose, poseGetHand, poseGetHead, partGetPos, partGetDir;

    /** Client-only reflection targets (Vivecraft's client-side API). */
    private static boolean clientResolved;
    private static Object clientApi;
    private static Method isVRActive, haptic;
    private static Object mainHandPart, offHandPart;

    private static synchronized void resolve() {
        if (resolved) return;
        // Set before the lookups so a failed resolution is never retried; synchronized keeps
        // concurrent first callers from resolving twice.
        resolved = true;
        try {
            var api = Class.forName("org.vivecraft.api.VRAPI");
            // The local api shadows the field, hence VR.api; the catch resets the field, so api is
            // non-null only when every lookup succeeded, which callers rely on.
            VR.api = api.getMethod("instance").invoke(null);
            isVRPlayer = api.getMethod("isVRPlayer", Player.class);
            getVRPose = api.getMethod("getVRPose", Player.class);

            var pose = Class.forName("org.vivecraft.api.data.VRPose");
            poseGetHand = pose.getMethod("getHand", InteractionHand.class);
            poseGetHead = pose.getMethod("getHead");

            var part = Class.forName("org.vivecraft.api.data.VRBodyPartData");
            partGetPos = part.getMethod("getPos");
            partGetDir = part.getMethod("getDir");
        } catch (ReflectiveOperationException | LinkageError e) {
            api = null; // Vivecraft absent or incompatible → everything degrades to "not VR".
        }
    }

    private static synchronized void resolveClient() {
        if (clientResolved) return;
        // Same one-shot rule as resolve(); any failure leaves clientApi null even if haptic and
        // the parts were already assigned.
        clientResolved = true;
        try {
            var client = Class.forName("org.vivecraft.api.client.VRClientAPI");
            clientApi = client.getMethod("instance").invoke(null);
            isVRActive = client.getMethod("isVRActive");
            var bodyPart = Class.forName("org.vivecraft.api.data.VRBodyPart");
            haptic = client.getMethod("triggerHapticPulse", bodyPart, float.class);
            mainHandPart = bodyPart.getField("MAIN_HAND").get(null);
            offHandPart = bodyPart.getField("OFF_HAND").get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            clientApi = null;
        }
    }

    /** Is this player in VR? Always false when Vivecraft is absent. */
    public static boolean isVR(Player player) {
        resolve();
        if (api == null) return false;
        try {
            // A null or non-Boolean result fails the unboxing or cast and is caught, giving false.
            return (Boolean) isVRPlayer.invoke(api, player);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Is Vivecraft's VR active on this client? Always false when absent (client-side). */
    public static boolean active() {
        resolveClient();
        if (clientApi == null) return false;
        try {
            return (Boolean) isVRActive.invoke(clientApi);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Each hand's aim ray, or null if the player isn't in VR or Vivecraft isn't present. */
    @Nullable
    public static Aim aim(Player player, InteractionHand hand) {
        // isVR runs resolve() first, so a true result means api and every pose method are set.
        if (!isVR(player)) return null;
        try {
            Object pose = getVRPose.invoke(api, player);
            if (pose == null) return null;
            Object part = poseGetHand.invoke(pose, hand);
            if (part == null) return null;
            Vec3 pos = (Vec3) partGetPos.invoke(part);
            Vec3 dir = (Vec3) partGetDir.invoke(part);
            if (pos == null || dir == null || dir.m_82556_() < 1e-6) return null;
            return new Aim(pos, dir.m_82541_());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Haptic pulse to both controllers for the given duration in seconds. No-op when not in VR. */
    public static void rumbleBothHands(float seconds) {
        // active() must run before the haptic check because it triggers resolveClient(); it also
        // covers haptic being set while clientApi stayed null.
        if (seconds <= 0f || !active() || haptic == null) return;
        try {
            // Both pulses share one try, so a failure on the main hand skips the off hand.
            haptic.invoke(clientApi, mainHandPart, seconds);
            haptic.invoke(clientApi, offHandPart, seconds);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // ignore haptics failures
        }
    }

    /**
     * The head's height above the player's feet (block units), or {@code -1} if not available — not in
     * VR, or its pose isn't present yet. Read off the head <em>pose</em> the same way {@link #aim}
     * reads controller poses.
     */
    public static double headHeight(Player player) {
        // Every failure path, reflection errors included, returns -1, so callers cannot tell the
        // causes apart.
        if (!isVR(player)) return -1.0;
        try {
            Object pose = getVRPose.invoke(api, player);
            if (pose == null) return -1.0;
            Object head = poseGetHead.invoke(pose);
            if (head == null) return -1.0;
            Vec3 pos = (Vec3) partGetPos.invoke(head);
            return pos == null ? -1.0 : pos.f_82480_ - player.m_20186_();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1.0;
        }
    }
}
