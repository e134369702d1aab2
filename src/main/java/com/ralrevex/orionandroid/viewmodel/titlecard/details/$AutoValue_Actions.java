package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.interfaces.titlecard.Action;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
abstract class $AutoValue_Actions extends Actions {

  private final boolean watchActionAvailable;

  private final boolean watchOnTvActionAvailable;

  private final boolean watchOnExternalTvAppActionAvailable;

  private final boolean offlineActionAvailable;

  private final boolean offlinePromoActionAvailable;

  private final boolean loginActionAvailable;

  private final boolean replayActionAvailable;

  private final boolean activateReplayActionAvailable;

  private final boolean startOverActionAvailable;

  @androidx.annotation.Nullable
  private final Action recordingAction;

  @androidx.annotation.Nullable
  private final Action infoAction;

  private final boolean reminderActionAvailable;

  private final boolean addToWatchListActionAvailable;

  private final boolean shareActionAvailable;

  private final boolean replayEntitledActionAvailable;

  private final boolean noLiveAndNoReplayStreamExists;

  private final boolean thirdPartyAvailable;

  private final boolean rentActionAvailable;

  $AutoValue_Actions(
      boolean watchActionAvailable,
      boolean watchOnTvActionAvailable,
      boolean watchOnExternalTvAppActionAvailable,
      boolean offlineActionAvailable,
      boolean offlinePromoActionAvailable,
      boolean loginActionAvailable,
      boolean replayActionAvailable,
      boolean activateReplayActionAvailable,
      boolean startOverActionAvailable,
      @androidx.annotation.Nullable Action recordingAction,
      @androidx.annotation.Nullable Action infoAction,
      boolean reminderActionAvailable,
      boolean addToWatchListActionAvailable,
      boolean shareActionAvailable,
      boolean replayEntitledActionAvailable,
      boolean noLiveAndNoReplayStreamExists,
      boolean thirdPartyAvailable,
      boolean rentActionAvailable) {
    this.watchActionAvailable = watchActionAvailable;
    this.watchOnTvActionAvailable = watchOnTvActionAvailable;
    this.watchOnExternalTvAppActionAvailable = watchOnExternalTvAppActionAvailable;
    this.offlineActionAvailable = offlineActionAvailable;
    this.offlinePromoActionAvailable = offlinePromoActionAvailable;
    this.loginActionAvailable = loginActionAvailable;
    this.replayActionAvailable = replayActionAvailable;
    this.activateReplayActionAvailable = activateReplayActionAvailable;
    this.startOverActionAvailable = startOverActionAvailable;
    this.recordingAction = recordingAction;
    this.infoAction = infoAction;
    this.reminderActionAvailable = reminderActionAvailable;
    this.addToWatchListActionAvailable = addToWatchListActionAvailable;
    this.shareActionAvailable = shareActionAvailable;
    this.replayEntitledActionAvailable = replayEntitledActionAvailable;
    this.noLiveAndNoReplayStreamExists = noLiveAndNoReplayStreamExists;
    this.thirdPartyAvailable = thirdPartyAvailable;
    this.rentActionAvailable = rentActionAvailable;
  }

  @Override
  public boolean isWatchActionAvailable() {
    return watchActionAvailable;
  }

  @Override
  public boolean isWatchOnTvActionAvailable() {
    return watchOnTvActionAvailable;
  }

  @Override
  public boolean isWatchOnExternalTvAppActionAvailable() {
    return watchOnExternalTvAppActionAvailable;
  }

  @Override
  public boolean isOfflineActionAvailable() {
    return offlineActionAvailable;
  }

  @Override
  public boolean isOfflinePromoActionAvailable() {
    return offlinePromoActionAvailable;
  }

  @Override
  public boolean isLoginActionAvailable() {
    return loginActionAvailable;
  }

  @Override
  public boolean isReplayActionAvailable() {
    return replayActionAvailable;
  }

  @Override
  public boolean isActivateReplayActionAvailable() {
    return activateReplayActionAvailable;
  }

  @Override
  public boolean isStartOverActionAvailable() {
    return startOverActionAvailable;
  }

  @androidx.annotation.Nullable
  @Override
  public Action getRecordingAction() {
    return recordingAction;
  }

  @androidx.annotation.Nullable
  @Override
  public Action getInfoAction() {
    return infoAction;
  }

  @Override
  public boolean isReminderActionAvailable() {
    return reminderActionAvailable;
  }

  @Override
  public boolean isAddToWatchListActionAvailable() {
    return addToWatchListActionAvailable;
  }

  @Override
  public boolean isShareActionAvailable() {
    return shareActionAvailable;
  }

  @Override
  public boolean isReplayEntitledActionAvailable() {
    return replayEntitledActionAvailable;
  }

  @Override
  public boolean isNoLiveAndNoReplayStreamExists() {
    return noLiveAndNoReplayStreamExists;
  }

  @Override
  public boolean isThirdPartyAvailable() {
    return thirdPartyAvailable;
  }

  @Override
  public boolean isRentActionAvailable() {
    return rentActionAvailable;
  }

  @Override
  public String toString() {
    return "Actions{"
        + "watchActionAvailable=" + watchActionAvailable + ", "
        + "watchOnTvActionAvailable=" + watchOnTvActionAvailable + ", "
        + "watchOnExternalTvAppActionAvailable=" + watchOnExternalTvAppActionAvailable + ", "
        + "offlineActionAvailable=" + offlineActionAvailable + ", "
        + "offlinePromoActionAvailable=" + offlinePromoActionAvailable + ", "
        + "loginActionAvailable=" + loginActionAvailable + ", "
        + "replayActionAvailable=" + replayActionAvailable + ", "
        + "activateReplayActionAvailable=" + activateReplayActionAvailable + ", "
        + "startOverActionAvailable=" + startOverActionAvailable + ", "
        + "recordingAction=" + recordingAction + ", "
        + "infoAction=" + infoAction + ", "
        + "reminderActionAvailable=" + reminderActionAvailable + ", "
        + "addToWatchListActionAvailable=" + addToWatchListActionAvailable + ", "
        + "shareActionAvailable=" + shareActionAvailable + ", "
        + "replayEntitledActionAvailable=" + replayEntitledActionAvailable + ", "
        + "noLiveAndNoReplayStreamExists=" + noLiveAndNoReplayStreamExists + ", "
        + "thirdPartyAvailable=" + thirdPartyAvailable + ", "
        + "rentActionAvailable=" + rentActionAvailable
        + "}";
  }

  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Actions) {
      Actions that = (Actions) o;
      return this.watchActionAvailable == that.isWatchActionAvailable()
          && this.watchOnTvActionAvailable == that.isWatchOnTvActionAvailable()
          && this.watchOnExternalTvAppActionAvailable == that.isWatchOnExternalTvAppActionAvailable()
          && this.offlineActionAvailable == that.isOfflineActionAvailable()
          && this.offlinePromoActionAvailable == that.isOfflinePromoActionAvailable()
          && this.loginActionAvailable == that.isLoginActionAvailable()
          && this.replayActionAvailable == that.isReplayActionAvailable()
          && this.activateReplayActionAvailable == that.isActivateReplayActionAvailable()
          && this.startOverActionAvailable == that.isStartOverActionAvailable()
          && (this.recordingAction == null ? that.getRecordingAction() == null : this.recordingAction.equals(that.getRecordingAction()))
          && (this.infoAction == null ? that.getInfoAction() == null : this.infoAction.equals(that.getInfoAction()))
          && this.reminderActionAvailable == that.isReminderActionAvailable()
          && this.addToWatchListActionAvailable == that.isAddToWatchListActionAvailable()
          && this.shareActionAvailable == that.isShareActionAvailable()
          && this.replayEntitledActionAvailable == that.isReplayEntitledActionAvailable()
          && this.noLiveAndNoReplayStreamExists == that.isNoLiveAndNoReplayStreamExists()
          && this.thirdPartyAvailable == that.isThirdPartyAvailable()
          && this.rentActionAvailable == that.isRentActionAvailable();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= watchActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= watchOnTvActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= watchOnExternalTvAppActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= offlineActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= offlinePromoActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= loginActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= replayActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= activateReplayActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= startOverActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (recordingAction == null) ? 0 : recordingAction.hashCode();
    h$ *= 1000003;
    h$ ^= (infoAction == null) ? 0 : infoAction.hashCode();
    h$ *= 1000003;
    h$ ^= reminderActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= addToWatchListActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= shareActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= replayEntitledActionAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= noLiveAndNoReplayStreamExists ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= thirdPartyAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= rentActionAvailable ? 1231 : 1237;
    return h$;
  }

  static class Builder extends Actions.Builder {
    private boolean watchActionAvailable;
    private boolean watchOnTvActionAvailable;
    private boolean watchOnExternalTvAppActionAvailable;
    private boolean offlineActionAvailable;
    private boolean offlinePromoActionAvailable;
    private boolean loginActionAvailable;
    private boolean replayActionAvailable;
    private boolean activateReplayActionAvailable;
    private boolean startOverActionAvailable;
    private Action recordingAction;
    private Action infoAction;
    private boolean reminderActionAvailable;
    private boolean addToWatchListActionAvailable;
    private boolean shareActionAvailable;
    private boolean replayEntitledActionAvailable;
    private boolean noLiveAndNoReplayStreamExists;
    private boolean thirdPartyAvailable;
    private boolean rentActionAvailable;
    private short set$0;
    Builder() {
    }
    @Override
    public Actions.Builder setWatchActionAvailable(boolean watchActionAvailable) {
      this.watchActionAvailable = watchActionAvailable;
      set$0 |= (short) 1;
      return this;
    }
    @Override
    public Actions.Builder setWatchOnTvActionAvailable(boolean watchOnTvActionAvailable) {
      this.watchOnTvActionAvailable = watchOnTvActionAvailable;
      set$0 |= (short) 2;
      return this;
    }
    @Override
    public Actions.Builder setWatchOnExternalTvAppActionAvailable(boolean watchOnExternalTvAppActionAvailable) {
      this.watchOnExternalTvAppActionAvailable = watchOnExternalTvAppActionAvailable;
      set$0 |= (short) 4;
      return this;
    }
    @Override
    public Actions.Builder setOfflineActionAvailable(boolean offlineActionAvailable) {
      this.offlineActionAvailable = offlineActionAvailable;
      set$0 |= (short) 8;
      return this;
    }
    @Override
    public Actions.Builder setOfflinePromoActionAvailable(boolean offlinePromoActionAvailable) {
      this.offlinePromoActionAvailable = offlinePromoActionAvailable;
      set$0 |= (short) 0x10;
      return this;
    }
    @Override
    public Actions.Builder setLoginActionAvailable(boolean loginActionAvailable) {
      this.loginActionAvailable = loginActionAvailable;
      set$0 |= (short) 0x20;
      return this;
    }
    @Override
    public Actions.Builder setReplayActionAvailable(boolean replayActionAvailable) {
      this.replayActionAvailable = replayActionAvailable;
      set$0 |= (short) 0x40;
      return this;
    }
    @Override
    public Actions.Builder setActivateReplayActionAvailable(boolean activateReplayActionAvailable) {
      this.activateReplayActionAvailable = activateReplayActionAvailable;
      set$0 |= (short) 0x80;
      return this;
    }
    @Override
    public Actions.Builder setStartOverActionAvailable(boolean startOverActionAvailable) {
      this.startOverActionAvailable = startOverActionAvailable;
      set$0 |= (short) 0x100;
      return this;
    }
    @Override
    public Actions.Builder setRecordingAction(@androidx.annotation.Nullable Action recordingAction) {
      this.recordingAction = recordingAction;
      return this;
    }
    @Override
    public Actions.Builder setInfoAction(@androidx.annotation.Nullable Action infoAction) {
      this.infoAction = infoAction;
      return this;
    }
    @Override
    public Actions.Builder setReminderActionAvailable(boolean reminderActionAvailable) {
      this.reminderActionAvailable = reminderActionAvailable;
      set$0 |= (short) 0x200;
      return this;
    }
    @Override
    public Actions.Builder setAddToWatchListActionAvailable(boolean addToWatchListActionAvailable) {
      this.addToWatchListActionAvailable = addToWatchListActionAvailable;
      set$0 |= (short) 0x400;
      return this;
    }
    @Override
    public Actions.Builder setShareActionAvailable(boolean shareActionAvailable) {
      this.shareActionAvailable = shareActionAvailable;
      set$0 |= (short) 0x800;
      return this;
    }
    @Override
    public Actions.Builder setReplayEntitledActionAvailable(boolean replayEntitledActionAvailable) {
      this.replayEntitledActionAvailable = replayEntitledActionAvailable;
      set$0 |= (short) 0x1000;
      return this;
    }
    @Override
    public Actions.Builder setNoLiveAndNoReplayStreamExists(boolean noLiveAndNoReplayStreamExists) {
      this.noLiveAndNoReplayStreamExists = noLiveAndNoReplayStreamExists;
      set$0 |= (short) 0x2000;
      return this;
    }
    @Override
    public Actions.Builder setThirdPartyAvailable(boolean thirdPartyAvailable) {
      this.thirdPartyAvailable = thirdPartyAvailable;
      set$0 |= (short) 0x4000;
      return this;
    }
    @Override
    public Actions.Builder setRentActionAvailable(boolean rentActionAvailable) {
      this.rentActionAvailable = rentActionAvailable;
      set$0 |= (short) 0x8000;
      return this;
    }
    @Override
    public Actions build() {
      if (set$0 != -1) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" watchActionAvailable");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" watchOnTvActionAvailable");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" watchOnExternalTvAppActionAvailable");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" offlineActionAvailable");
        }
        if ((set$0 & 0x10) == 0) {
          missing.append(" offlinePromoActionAvailable");
        }
        if ((set$0 & 0x20) == 0) {
          missing.append(" loginActionAvailable");
        }
        if ((set$0 & 0x40) == 0) {
          missing.append(" replayActionAvailable");
        }
        if ((set$0 & 0x80) == 0) {
          missing.append(" activateReplayActionAvailable");
        }
        if ((set$0 & 0x100) == 0) {
          missing.append(" startOverActionAvailable");
        }
        if ((set$0 & 0x200) == 0) {
          missing.append(" reminderActionAvailable");
        }
        if ((set$0 & 0x400) == 0) {
          missing.append(" addToWatchListActionAvailable");
        }
        if ((set$0 & 0x800) == 0) {
          missing.append(" shareActionAvailable");
        }
        if ((set$0 & 0x1000) == 0) {
          missing.append(" replayEntitledActionAvailable");
        }
        if ((set$0 & 0x2000) == 0) {
          missing.append(" noLiveAndNoReplayStreamExists");
        }
        if ((set$0 & 0x4000) == 0) {
          missing.append(" thirdPartyAvailable");
        }
        if ((set$0 & 0x8000) == 0) {
          missing.append(" rentActionAvailable");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Actions(
          this.watchActionAvailable,
          this.watchOnTvActionAvailable,
          this.watchOnExternalTvAppActionAvailable,
          this.offlineActionAvailable,
          this.offlinePromoActionAvailable,
          this.loginActionAvailable,
          this.replayActionAvailable,
          this.activateReplayActionAvailable,
          this.startOverActionAvailable,
          this.recordingAction,
          this.infoAction,
          this.reminderActionAvailable,
          this.addToWatchListActionAvailable,
          this.shareActionAvailable,
          this.replayEntitledActionAvailable,
          this.noLiveAndNoReplayStreamExists,
          this.thirdPartyAvailable,
          this.rentActionAvailable);
    }
  }

}
