// Stand-in of Minecraft's Player and the entity it is (the game isn't served here): the members the
// mod calls, plain state that the host (the runner in net.minecraft.client.main) moves.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Player {
    public double f_19854_;
    public double f_19856_;
    public int f_19797_;
    public boolean passenger;
    public boolean inWater;
    public boolean inLava;
    public boolean spectator;
    public boolean fallFlying;
    private final Level level;
    private final UUID uuid;
    private final Abilities abilities = new Abilities();
    private final RandomSource random = new RandomSource();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private Pose pose = Pose.STANDING;
    private float height = 1.8F;
    private boolean onGround;
    private boolean sprinting;

    public Player(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Unlike the game's setPos, this only stores the coordinates; there is no bounding box to
     * move.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** Look direction from the yaw (pitch 0). */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    public Pose m_20089_() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    /** Refresh dimensions: the bounding height follows the pose. */
    public void m_6210_() {
        // Height only, from two poses, while the game's refresh also sets the width.
        height = pose == Pose.SWIMMING ? 0.6F : 1.8F;
    }

    public float m_20206_() {
        return height;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_20159_() {
        return passenger;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20077_() {
        return inLava;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    /** The block under the feet: the stand-in level is flat ground below y = 0. */
    public BlockState m_20075_() {
        return level.ground;
    }

    public RandomSource m_217043_() {
        return random;
    }
}
