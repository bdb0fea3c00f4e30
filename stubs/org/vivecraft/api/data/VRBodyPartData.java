// Stand-in of Vivecraft's VRBodyPartData (Vivecraft isn't served here): a body part's position and
// direction.
package org.vivecraft.api.data;

import net.minecraft.world.phys.Vec3;

public record VRBodyPartData(Vec3 pos, Vec3 dir) {
    public Vec3 getPos() {
        return pos;
    }

    public Vec3 getDir() {
        return dir;
    }
}
