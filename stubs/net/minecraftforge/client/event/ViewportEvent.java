// Stand-in of Forge's ViewportEvent (Forge isn't served here): the camera angles of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    private final double partialTick;

    public ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    public static class ComputeCameraAngles extends ViewportEvent {
        /**
         * No yaw here, unlike Forge's ComputeCameraAngles, which also gets and sets yaw.
         */
        private float pitch;
        private float roll;

        public ComputeCameraAngles(double partialTick, float pitch, float roll) {
            super(partialTick);
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
