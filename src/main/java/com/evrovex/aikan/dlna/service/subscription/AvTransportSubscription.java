package com.evrovex.aikan.dlna.service.subscription;

import android.content.Context;
import android.content.Intent;

import com.evrovex.aikan.dlna.DlnaActions;
import com.evrovex.aikan.dlna.util.DlnaUtils;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subscription to a renderer's AVTransport events. Each evented transport state is broadcast as
 * a DlnaActions action: PLAYING, PAUSED_PLAYBACK, TRANSITIONING, STOPPED (COMPLETION when it
 * stopped at the end of the track), and a TransportStatus of ERROR_OCCURRED as ERROR.
 */
public class AvTransportSubscription extends SubscriptionCallback {
    private final Context context;

    public AvTransportSubscription(Service service, Context context) {
        super(service);
        this.context = context;
    }

    @Override
    public void eventReceived(GENASubscription subscription) {
        Map<String, StateVariableValue> values = subscription.getCurrentValues();
        if (DlnaUtils.isNull(values)) {
            return;
        }
        String action = null;
        // The error status is checked first, so an error wins over any transport state in the same
        // event.
        if ("ERROR_OCCURRED".equals(valueOf(values, "TransportStatus"))) {
            action = DlnaActions.ERROR_ACTION;
        } else {
            String state = valueOf(values, "TransportState");
            if ("PLAYING".equals(state)) {
                action = DlnaActions.PLAY_ACTION;
            } else if ("PAUSED_PLAYBACK".equals(state)) {
                action = DlnaActions.PAUSE_ACTION;
            } else if ("TRANSITIONING".equals(state)) {
                action = DlnaActions.TRANSITIONING_ACTION;
            } else if ("STOPPED".equals(state)) {
                String position = valueOf(values, "RelativeTimePosition");
                String duration = valueOf(values, "CurrentTrackDuration");
                // Example: position "00:45:10" equal to duration "00:45:10" gives COMPLETION. A
                // duration of "00:00:00" always gives STOP.
                boolean atEnd = position != null && position.equals(duration) && !"00:00:00".equals(duration);
                action = atEnd ? DlnaActions.COMPLETION_ACTION : DlnaActions.STOP_ACTION;
            }
        }
        // Other states, such as NO_MEDIA_PRESENT, send nothing.
        if (DlnaUtils.isNotNull(action)) {
            // Sent as an implicit broadcast carrying only the action.
            context.sendBroadcast(new Intent(action));
        }
    }

    private static String valueOf(Map<String, StateVariableValue> values, String name) {
        StateVariableValue value = values.get(name);
        if (value == null) {
            // Renderers that event through LastChange put the values in its XML text instead of in
            // separate variables.
            StateVariableValue lastChange = values.get("LastChange");
            if (lastChange == null || lastChange.getValue() == null) {
                return null;
            }
            // The required whitespace after the name keeps "TransportState" from matching
            // "<TransportStatus". For example, <TransportState val="PLAYING"/> yields "PLAYING".
            // The name goes into the pattern unescaped.
            Matcher matcher = Pattern.compile("<" + name + "\\s[^>]*?val=\"([^\"]*)\"").matcher(lastChange.toString());
            return matcher.find() ? matcher.group(1) : null;
        }
        return value.toString();
    }
}
