/*
 * A Gson-mapped UI status that combines a status string, a PlayerStateUiStatus under "playerState"
 * and an AppState under the key "appsState". Getters exist only for the status and the player
 * state. equals, hashCode and toString cover all three fields, so two models are equal only when
 * each pair matches under j.V.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

public final class UiStatusModel {
    @SerializedName("appsState")
    private AppState appState;
    @SerializedName("playerState")
    private PlayerStateUiStatus playerState;
    @SerializedName("uiStatus")
    private String uiStatus;

    public final String getUiStatus() {
        return this.uiStatus;
    }

    public final PlayerStateUiStatus getPlayerState() {
        return this.playerState;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiStatusModel)) {
            return false;
        }
        UiStatusModel other = (UiStatusModel) obj;
        if (!j.V(this.uiStatus, other.uiStatus) || !j.V(this.playerState, other.playerState) || !j.V(this.appState, other.appState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // uiStatus is dereferenced and must be non-null, while null nested objects add 0. For
        // example, with both nested objects null the result is uiStatus.hashCode() * 961.
        int hashCode = this.uiStatus.hashCode() * 31;
        PlayerStateUiStatus playerState = this.playerState;
        int i = 0;
        int hashCode2 = (hashCode + (playerState == null ? 0 : playerState.hashCode())) * 31;
        AppState appState = this.appState;
        if (appState != null) {
            i = appState.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "UiStatusModel(uiStatus=" + this.uiStatus + ", playerState=" + this.playerState + ", appState=" + this.appState + ')';
    }
}
