/*
 * Lazily builds one android.media.VolumeProvider from the control type, maximum, current volume
 * and control id held here. Its adjust and set callbacks do not act directly: they cast the holder
 * to RemoteVolumeProvider and post an AdjustVolumeTask or SetVolumeTask to that session's handler.
 * So the volume change runs on the handler's thread, not on the thread that invoked the callback.
 */
package media.session;

import android.media.VolumeProvider;
import android.os.Build;

import app.async2.AdjustVolumeTask;
import app.async2.RemoteVolumeProvider;
import app.async2.SetVolumeTask;

public abstract class VolumeProviderHolder {

    /**
     * Null until the first getVolumeProvider call, then reused for every later call.
     */
    public VolumeProvider volumeProvider;
    public final int controlType;
    public final int maxVolume;
    /**
     * Read only when the provider is first built, so later changes to this field are not passed to
     * an existing provider by this class.
     */
    public int currentVolume;
    public final String controlId;

    public Callback2 userInfo;

    public static abstract class Callback2 {


    }

    public VolumeProviderHolder(int volumeControl, int maxVolume, int currentVolume, String controlId) {
        this.controlType = volumeControl;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.controlId = controlId;
    }

    /**
     * Returns Object rather than VolumeProvider, so callers must cast.
     */
    public Object getVolumeProvider() {
        if (volumeProvider == null) {
            // The constructor that takes a control id exists only from API 30, so older levels use
            // the three-argument form and drop controlId.
            if (Build.VERSION.SDK_INT >= 30) {
                volumeProvider = new VolumeProvider(controlType, maxVolume, currentVolume, controlId) {
                    @Override
                    public void onAdjustVolume(int direction) {
                        // The cast throws unless the concrete holder is a RemoteVolumeProvider.
                        RemoteVolumeProvider provider = (RemoteVolumeProvider) VolumeProviderHolder.this;
                        provider.session.this$0.handler.post(new AdjustVolumeTask(provider, direction));
                    }

                    @Override
                    public void onSetVolumeTo(int volume) {
                        RemoteVolumeProvider provider = (RemoteVolumeProvider) VolumeProviderHolder.this;
                        provider.session.this$0.handler.post(new SetVolumeTask(provider, volume));
                    }
                };
            } else {
                volumeProvider = new VolumeProvider(controlType, maxVolume, currentVolume) {
                    @Override
                    public void onAdjustVolume(int direction) {
                        RemoteVolumeProvider provider = (RemoteVolumeProvider) VolumeProviderHolder.this;
                        provider.session.this$0.handler.post(new AdjustVolumeTask(provider, direction));
                    }

                    @Override
                    public void onSetVolumeTo(int volume) {
                        RemoteVolumeProvider provider = (RemoteVolumeProvider) VolumeProviderHolder.this;
                        provider.session.this$0.handler.post(new SetVolumeTask(provider, volume));
                    }
                };
            }
        }
        return volumeProvider;
    }
}
