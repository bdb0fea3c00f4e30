// Stand-in of Vivecraft's VRPose (Vivecraft isn't served here): head and hands of a VR player.
package org.vivecraft.api.data;

import net.minecraft.world.InteractionHand;

public record VRPose(VRBodyPartData head, VRBodyPartData mainHand, VRBodyPartData offHand) {
    public VRBodyPartData getHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public VRBodyPartData getHead() {
        return head;
    }
}
