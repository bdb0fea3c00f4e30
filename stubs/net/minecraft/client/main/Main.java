// Stand-in of Minecraft's client main (the game isn't served here): loads SlideMod as Forge would and
// plays a tick for each line of standard input, posting the events in the game's order.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.solbevan.Slide;
import com.solbevan.SlideMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.simple.SimpleChannel;
import org.vivecraft.api.VRAPI;
import org.vivecraft.api.client.VRClientAPI;
import org.vivecraft.api.data.VRBodyPartData;
import org.vivecraft.api.data.VRPose;

public final class Main {
    private static final List<String> KEYS = List.of("w", "sprint", "sneak", "jump");

    public final Minecraft mc = Minecraft.m_91087_();
    public final LocalPlayer player;
    public final ServerPlayer server;
    private float yaw;
    private int tick;

    public Main() {
        FMLEnvironment.dist = Dist.CLIENT;
        new SlideMod();
        UUID uuid = UUID.randomUUID();
        player = new LocalPlayer(new Level(), uuid);
        player.m_6853_(true);
        server = new ServerPlayer(new Level(), uuid);
        mc.f_91074_ = player;
        SimpleChannel.serverPlayer = server;
    }

    /**
     * Unlike Minecraft's client main, which starts the game, this plays one tick per line of
     * standard input and prints its report; a line with an unknown token is reported and skipped.
     */
    public static void main(String[] args) throws IOException {
        Main main = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                System.out.print(main.tick(line));
            } catch (IllegalArgumentException e) {
                System.err.println("skipped \"" + line + "\": " + e.getMessage());
            }
        }
    }

    /** Plays one tick from a line of input; returns what it prints. */
    public String tick(String line) {
        input(line);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        move();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Client and server run in one call on one thread here; the server pose goes back to
        // standing first, so only a listener can keep it swimming.
        server.m_20124_(Pose.STANDING);
        server.m_6210_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, server));
        ViewportEvent.ComputeCameraAngles angles = angles();
        StringBuilder out = new StringBuilder(String.format(Locale.ROOT,
                "tick=%d x=%.3f z=%.3f speed=%.3f pose=%s server=%s sliding=%b height=%.1f fov=%.3f"
                        + " roll=%.3f pitch=%.3f%n",
                ++tick, player.m_20185_(), player.m_20189_(), speed(), player.m_20089_(), server.m_20089_(),
                Slide.isServerSliding(server), server.m_20206_(), fov(player), angles.getRoll(), angles.getPitch()));
        Level level = player.m_9236_();
        level.sounds.forEach(sound -> out.append("  ").append(sound.m_11660_()).append('\n'));
        if (!level.particles.isEmpty()) {
            out.append("  ").append(level.particles.size()).append(" particles\n");
        }
        VRClientAPI.instance().pulses.forEach(pulse -> out.append("  haptic ").append(pulse).append('\n'));
        level.sounds.clear();
        level.particles.clear();
        VRClientAPI.instance().pulses.clear();
        return out.toString();
    }

    /** The frame's FOV event for {@code who} (modifier 1.0): the modifier the listeners leave. */
    public float fov(Player who) {
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(who, 1.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }

    /** The frame's camera angles event (partial tick 1.0, pitch and roll 0), as the listeners leave it. */
    public ViewportEvent.ComputeCameraAngles angles() {
        ViewportEvent.ComputeCameraAngles event = new ViewportEvent.ComputeCameraAngles(1.0, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Sets the keys, the Input, the yaw and VR from a line; a token it doesn't know throws. */
    public void input(String line) {
        List<String> tokens = List.of(line.trim().split("\\s+"));
        float yaw = this.yaw;
        double head = -1.0;
        for (String token : tokens) {
            if (token.startsWith("yaw=")) {
                yaw = Float.parseFloat(token.substring(4));
            } else if (token.startsWith("head=")) {
                head = Double.parseDouble(token.substring(5));
            } else if (!token.isEmpty() && !KEYS.contains(token)) {
                throw new IllegalArgumentException("unknown token " + token);
            }
        }
        this.yaw = yaw;
        player.m_146922_(yaw);
        mc.f_91066_.f_92089_.m_7249_(tokens.contains("jump"));
        mc.f_91066_.f_92090_.m_7249_(tokens.contains("sneak"));
        player.m_6858_(tokens.contains("sprint"));
        Input input = player.f_108618_;
        input.f_108567_ = tokens.contains("w") ? 1.0F : 0.0F;
        input.f_108568_ = tokens.contains("w");
        input.f_108572_ = tokens.contains("jump");
        input.f_108573_ = tokens.contains("sneak");
        vr(head);
    }

    /** VR is active with the head {@code head} above the feet, hands beside it; off without it. */
    private void vr(double head) {
        VRClientAPI.instance().active = head >= 0.0;
        if (head < 0.0) {
            VRAPI.instance().poses.remove(player);
            return;
        }
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        Vec3 look = player.m_20154_();
        VRAPI.instance().poses.put(player, new VRPose(new VRBodyPartData(new Vec3(x, y + head, z), look),
                new VRBodyPartData(new Vec3(x + 0.3, y + 1.0, z), look),
                new VRBodyPartData(new Vec3(x - 0.3, y + 1.0, z), look)));
    }

    /** The local player's plain movement tick, then the game's pose update. */
    public void move() {
        player.f_19797_++;
        player.f_19854_ = player.m_20185_();
        player.f_19856_ = player.m_20189_();
        boolean onGround = player.m_20096_();
        Vec3 v = player.m_20184_();
        double dy = onGround && player.f_108618_.f_108572_ ? 0.42 : v.f_82480_;
        double accel = (onGround ? (player.m_20142_() ? 0.13 : 0.1) : 0.02) * player.f_108618_.f_108567_;
        Vec3 look = player.m_20154_();
        double dx = v.f_82479_ + look.f_82479_ * accel;
        double dz = v.f_82481_ + look.f_82481_ * accel;
        double y = player.m_20186_() + dy;
        // Unlike the game's movement there are no block collisions: the ground is y = 0, and the
        // pose is always reset to standing.
        player.m_6853_(y <= 0.0);
        if (y <= 0.0) {
            y = 0.0;
            dy = 0.0;
        }
        player.m_6034_(player.m_20185_() + dx, y, player.m_20189_() + dz);
        player.m_20124_(Pose.STANDING);
        double drag = onGround ? 0.546 : 0.91;
        player.m_20334_(dx * drag, (dy - 0.08) * 0.98, dz * drag);
    }

    /** Horizontal blocks moved this tick. */
    public double speed() {
        return Math.hypot(player.m_20185_() - player.f_19854_, player.m_20189_() - player.f_19856_);
    }
}
