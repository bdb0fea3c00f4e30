// Stand-in of Vivecraft's VRBodyPart (Vivecraft isn't served here).
package org.vivecraft.api.data;

public enum VRBodyPart {
    MAIN_HAND, OFF_HAND
}
