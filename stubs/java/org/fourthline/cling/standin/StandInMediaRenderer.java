package org.fourthline.cling.standin;

import android.os.SystemClock;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;
import org.fourthline.cling.model.types.UDAServiceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the cling stand-in (the cling UPnP stack is not served by any registry), not a cling
 * class: the one media renderer the stand-in control point's search finds, a device with an
 * AVTransport and a RenderingControl service. It plays nothing. It records every action sent to
 * it (see getActions) and answers them: SetAVTransportURI (the track, stopped at 0), Play
 * (TRANSITIONING then PLAYING; with no track the action fails, a track that is not http(s) ends
 * in TransportStatus ERROR_OCCURRED), Pause, Stop (back to 0), Seek (Target "HH:MM:SS"),
 * GetPositionInfo (TrackDuration and RelTime), SetVolume (DesiredVolume). Every track lasts
 * DURATION_SECONDS; the position runs with SystemClock.uptimeMillis while playing, and a track
 * that has reached its end is found STOPPED at its end by the next action that arrives.
 * Subscribers get the service's values at once and after each change, evented directly
 * (AVTransport: TransportState, TransportStatus, RelativeTimePosition, CurrentTrackDuration;
 * RenderingControl: Volume) rather than inside a LastChange document.
 */
public class StandInMediaRenderer {
    public static final int DURATION_SECONDS = 600;

    private static final StandInMediaRenderer INSTANCE = new StandInMediaRenderer();

    private final Service avTransport = new Service(new UDAServiceType("AVTransport"), this);
    private final Service renderingControl = new Service(new UDAServiceType("RenderingControl"), this);
    private final Device device = new Device(new DeviceDetails("Stand-in TV"), avTransport, renderingControl);

    private final List<String> actions = new ArrayList<>();
    private final List<SubscriptionCallback> subscribers = new ArrayList<>();

    private String uri;
    private String transportState = "NO_MEDIA_PRESENT";
    private String transportStatus = "OK";
    private long positionMs;
    private long playingSince;
    private long volume = 50;

    public static StandInMediaRenderer getInstance() {
        return INSTANCE;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * The actions received so far, oldest first, each as its name and its argument, e.g.
     * "SetAVTransportURI http://host/a.m3u8", "Play", "Seek 00:05:00", "SetVolume 60".
     */
    public synchronized List<String> getActions() {
        return new ArrayList<>(actions);
    }

    public synchronized void invoke(ActionInvocation invocation) {
        String name = invocation.getActionName();
        updatePosition();
        switch (name) {
            case "SetAVTransportURI":
                record(name, invocation.getInput("CurrentURI"));
                uri = (String) invocation.getInput("CurrentURI");
                positionMs = 0;
                transportStatus = "OK";
                setTransportState("STOPPED");
                break;
            case "Play":
                record(name, null);
                if (uri == null) {
                    invocation.setFailure("Transition not available");
                } else if (!"PLAYING".equals(transportState)) {
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        transportStatus = "ERROR_OCCURRED";
                        setTransportState("STOPPED");
                    } else {
                        if ("STOPPED".equals(transportState)) {
                            setTransportState("TRANSITIONING");
                        }
                        playingSince = SystemClock.uptimeMillis();
                        setTransportState("PLAYING");
                    }
                }
                break;
            case "Pause":
                record(name, null);
                if ("PLAYING".equals(transportState)) {
                    setTransportState("PAUSED_PLAYBACK");
                } else {
                    invocation.setFailure("Transition not available");
                }
                break;
            case "Stop":
                record(name, null);
                positionMs = 0;
                if (uri != null) {
                    setTransportState("STOPPED");
                }
                break;
            case "Seek":
                record(name, invocation.getInput("Target"));
                if (uri == null) {
                    invocation.setFailure("Transition not available");
                } else {
                    positionMs = Math.min(parseTime((String) invocation.getInput("Target")), DURATION_SECONDS * 1000L);
                    playingSince = SystemClock.uptimeMillis();
                }
                break;
            case "GetPositionInfo":
                record(name, null);
                invocation.setOutput("TrackDuration", uri == null ? "00:00:00" : formatTime(DURATION_SECONDS * 1000L));
                invocation.setOutput("RelTime", formatTime(positionMs));
                break;
            case "SetVolume":
                record(name, invocation.getInput("DesiredVolume"));
                volume = ((Number) invocation.getInput("DesiredVolume")).longValue();
                notifySubscribers(renderingControl);
                break;
            default:
                record(name, null);
                invocation.setFailure("Invalid Action");
                break;
        }
    }

    public synchronized void subscribe(SubscriptionCallback callback) {
        subscribers.add(callback);
        callback.setSubscription(new GENASubscription());
        send(callback);
    }

    public synchronized void unsubscribe(SubscriptionCallback callback) {
        subscribers.remove(callback);
    }

    private void record(String name, Object argument) {
        actions.add(argument == null ? name : name + " " + argument);
    }

    /**
     * Moves a playing track's position on by the time passed; at the end the track stops there.
     */
    private void updatePosition() {
        if ("PLAYING".equals(transportState)) {
            long now = SystemClock.uptimeMillis();
            positionMs += now - playingSince;
            playingSince = now;
            if (positionMs >= DURATION_SECONDS * 1000L) {
                positionMs = DURATION_SECONDS * 1000L;
                setTransportState("STOPPED");
            }
        }
    }

    private void setTransportState(String state) {
        transportState = state;
        notifySubscribers(avTransport);
    }

    private void notifySubscribers(Service service) {
        for (SubscriptionCallback callback : new ArrayList<>(subscribers)) {
            if (callback.getService() == service) {
                send(callback);
            }
        }
    }

    private void send(SubscriptionCallback callback) {
        Map<String, StateVariableValue> values = new HashMap<>();
        if (callback.getService() == avTransport) {
            values.put("TransportState", new StateVariableValue(transportState));
            values.put("TransportStatus", new StateVariableValue(transportStatus));
            values.put("RelativeTimePosition", new StateVariableValue(formatTime(positionMs)));
            values.put("CurrentTrackDuration", new StateVariableValue(uri == null ? "00:00:00" : formatTime(DURATION_SECONDS * 1000L)));
        } else {
            values.put("Volume", new StateVariableValue(volume));
        }
        GENASubscription subscription = callback.getSubscription();
        subscription.setCurrentValues(values);
        callback.eventReceived(subscription);
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static long parseTime(String time) {
        String[] parts = time.split(":");
        long seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }
}
