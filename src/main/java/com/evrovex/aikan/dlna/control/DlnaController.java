package com.evrovex.aikan.dlna.control;

import com.evrovex.aikan.dlna.control.callback.DlnaActionCallback;
import com.evrovex.aikan.dlna.control.callback.DlnaPositionCallback;
import com.evrovex.aikan.dlna.entity.DlnaActionResult;
import com.evrovex.aikan.dlna.entity.DlnaPositionResult;
import com.evrovex.aikan.dlna.service.type.DlnaServiceTypes;
import com.evrovex.aikan.dlna.util.DlnaManager;
import com.evrovex.aikan.dlna.util.DlnaUtils;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * Sends playback actions to the selected renderer. With no renderer selected or no UPnP service
 * bound an action is not sent and its callback is not called. A null callback is allowed.
 */
public class DlnaController {
    /** 1 playing, 2 paused, 3 stopped: the last state the renderer reported (set by the player). */
    private int currentState = 3;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Gives the renderer the URL, then plays it. The callback hears of the play, or of the first
     * failure.
     */
    public void playUrl(String url, final DlnaActionCallback callback) {
        // The empty string is the track metadata. Play is sent only once the renderer accepts the
        // URL; otherwise it could play the previous one.
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new SetAVTransportURI(service, url, "") {
            @Override
            public void success(ActionInvocation invocation) {
                // The callback's onSuccess comes from this play, not from setting the URI. A
                // failed play reaches it through play's own failure.
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    public void play(final DlnaActionCallback callback) {
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                onSuccess(callback, new DlnaActionResult(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    public void pause(final DlnaActionCallback callback) {
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new Pause(service) {
            @Override
            public void success(ActionInvocation invocation) {
                onSuccess(callback, new DlnaActionResult(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    public void stop(final DlnaActionCallback callback) {
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new Stop(service) {
            @Override
            public void success(ActionInvocation invocation) {
                onSuccess(callback, new DlnaActionResult(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    /**
     * Seeks to a position given in milliseconds.
     */
    public void seek(int positionMs, final DlnaActionCallback callback) {
        // The position is cut to whole seconds before it is sent.
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new Seek(service, toTime(positionMs)) {
            @Override
            public void success(ActionInvocation invocation) {
                onSuccess(callback, new DlnaActionResult(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    /**
     * Sets the renderer's volume, 0 to 100.
     */
    public void setVolume(int volume, final DlnaActionCallback callback) {
        // The volume is sent as given; nothing here clamps it to 0..100.
        send(DlnaServiceTypes.RENDERING_CONTROL_SERVICE, service -> new SetVolume(service, volume) {
            @Override
            public void success(ActionInvocation invocation) {
                onSuccess(callback, new DlnaActionResult(invocation));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaActionResult(invocation, operation, defaultMsg));
            }
        });
    }

    /**
     * Asks the renderer for its track duration and play position ("HH:MM:SS").
     */
    public void getPositionInfo(final DlnaPositionCallback callback) {
        send(DlnaServiceTypes.AV_TRANSPORT_SERVICE, service -> new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                // The callback may be null here too, so each use is checked.
                if (DlnaUtils.isNotNull(callback)) {
                    callback.onPositionReceived(new DlnaPositionResult(invocation, positionInfo));
                }
            }

            @Override
            public void success(ActionInvocation invocation) {
                // super.success builds the PositionInfo from the output and calls received.
                // Without it, onPositionReceived never fires.
                super.success(invocation);
                // This result carries no position info; it arrives only through
                // onPositionReceived.
                onSuccess(callback, new DlnaPositionResult(invocation, null));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                onFailure(callback, new DlnaPositionResult(invocation, operation, defaultMsg));
            }
        });
    }

    /**
     * Finds the service of the selected renderer and sends it the action the maker makes; with no
     * service or no control point nothing is sent.
     */
    private static void send(ServiceType type, ActionMaker maker) {
        Service service = DlnaManager.findServiceFromSelectedDevice(type);
        ControlPoint controlPoint = DlnaManager.getControlPoint();
        // Nothing is sent and no callback runs, so a caller waiting on one gets no answer.
        if (DlnaUtils.isNull(service) || DlnaUtils.isNull(controlPoint)) {
            return;
        }
        // The action is built only after the service is found, so it targets the renderer selected
        // at send time.
        controlPoint.execute(maker.make(service));
    }

    /**
     * Lets each action be built for the service found at send time.
     */
    private interface ActionMaker {
        ActionCallback make(Service service);
    }

    private static void onSuccess(DlnaActionCallback callback, DlnaActionResult result) {
        if (DlnaUtils.isNotNull(callback)) {
            callback.onSuccess(result);
        }
    }

    private static void onFailure(DlnaActionCallback callback, DlnaActionResult result) {
        if (DlnaUtils.isNotNull(callback)) {
            callback.onFailure(result);
        }
    }

    /**
     * Example: 3723500 ms is 3723 s, giving "01:02:03". Hours are not capped: 360000000 ms gives
     * "100:00:00".
     */
    private static String toTime(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
