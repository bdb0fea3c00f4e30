// Stand-in of Vivecraft's VRAPI (Vivecraft isn't served here): the players the host put in VR, with
// their poses.
package org.vivecraft.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import org.vivecraft.api.data.VRPose;

public class VRAPI {
    private static final VRAPI INSTANCE = new VRAPI();
    public final Map<Player, VRPose> poses = new WeakHashMap<>();

    public static VRAPI instance() {
        return INSTANCE;
    }

    public boolean isVRPlayer(Player player) {
        return poses.containsKey(player);
    }

    public VRPose getVRPose(Player player) {
        return poses.get(player);
    }
}
