// Stand-in of Vivecraft's client API (Vivecraft isn't served here): whether the host made VR active,
// and a record of the haptic pulses asked for.
package org.vivecraft.api.client;

import java.util.ArrayList;
import java.util.List;

import org.vivecraft.api.data.VRBodyPart;

public class VRClientAPI {
    private static final VRClientAPI INSTANCE = new VRClientAPI();
    public boolean active;
    public final List<String> pulses = new ArrayList<>();

    public static VRClientAPI instance() {
        return INSTANCE;
    }

    public boolean isVRActive() {
        return active;
    }

    /**
     * Records it; Vivecraft vibrates the controller.
     */
    public void triggerHapticPulse(VRBodyPart part, float seconds) {
        pulses.add(part + " " + seconds);
    }
}
