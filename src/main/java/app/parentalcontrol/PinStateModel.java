/*
 * Parcelable states of a PIN screen, each a subclass of PinStateModel: a password string; a
 * verified state holding rating groups and the norvaRen model; and a change-PIN state holding
 * verification and PIN modes, the entered digits and the last PIN. Each subclass writes its fields
 * to a Parcel in a fixed order, and its CREATOR reads them back in that same order, so the two
 * must change together. equals and hashCode cover every field, so a restored state compares equal
 * to the one that was saved.
 */
package app.parentalcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import app.parentalcontrol2.GroupModel;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.norvaren.PinMode;
import app.norvaren.PinVerificationMode;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class PinStateModel implements Parcelable {

    public static final class PasswordStateModel extends PinStateModel {

        public static final Creator<PasswordStateModel> CREATOR = new Creator<PasswordStateModel>() {
            @Override
            public PasswordStateModel createFromParcel(Parcel in) {
                // Reads the single string that writeToParcel wrote.
                return new PasswordStateModel(in.readString());
            }

            @Override
            public PasswordStateModel[] newArray(int size) {
                return new PasswordStateModel[size];
            }
        };

        public final String password;

        public PasswordStateModel(@NotNull String password) {
            this.password = password;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.password);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof PasswordStateModel)) {
                return false;
            }

            PasswordStateModel that = (PasswordStateModel) o;

            // Compares by content and assumes password is non-null, as the constructor annotation
            // requires.
            return password.equals(that.password);

        }

        @Override
        public int hashCode() {
            return password.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "PasswordStateModel(password=" + password + ')';
        }

    }

    public static final class VerifiedStateModel extends PinStateModel {

        public static final Creator<VerifiedStateModel> CREATOR = new Creator<VerifiedStateModel>() {
            @Override
            public VerifiedStateModel createFromParcel(Parcel in) {
                // Reverses writeToParcel: a 0/1 presence flag; for 1, a count followed by that
                // many GroupModel parcelables; then the norvaRen model. A null list written as 0
                // comes back as null, not as an empty list.
                ArrayList<GroupModel> groupsModels = null;
                boolean groupsManagerPresent = in.readInt() != 0;
                if (groupsManagerPresent) {
                    int groupModelsCount = in.readInt();
                    groupsModels = new ArrayList<>(groupModelsCount);
                    for (int i = 0; i != groupModelsCount; ++i) {
                        // Uses this class's class loader to locate GroupModel.
                        GroupModel nextGroup = in.readParcelable(VerifiedStateModel.class.getClassLoader());
                        groupsModels.add(nextGroup);
                    }
                }
                WatershedNorvaRenModel norvaRenModel = in.readParcelable(VerifiedStateModel.class.getClassLoader());
                return new VerifiedStateModel(groupsModels, norvaRenModel);
            }

            @Override
            public VerifiedStateModel[] newArray(int size) {
                return new VerifiedStateModel[size];
            }
        };
        /**
         * Either field may be null; writeToParcel, equals and hashCode all handle that case.
         */
        public final List<GroupModel> groupModels;
        public final WatershedNorvaRenModel norvaRenModel;

        public VerifiedStateModel(List<GroupModel> groupModels, WatershedNorvaRenModel norvaRenModel) {
            this.groupModels = groupModels;
            this.norvaRenModel = norvaRenModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Example: two groups are written as 1, 2, group, group, then the model; a null list
            // is written as 0, then the model.
            if (this.groupModels == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeInt(this.groupModels.size());
                for (GroupModel nextItem : this.groupModels) {
                    dest.writeParcelable(nextItem, flags);
                }
            }
            // writeParcelable accepts null, and readParcelable returns null for it.
            dest.writeParcelable(this.norvaRenModel, flags);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof VerifiedStateModel)) {
                return false;
            }

            VerifiedStateModel that = (VerifiedStateModel) o;

            // Null-aware, so two null lists count as equal.
            if (groupModels != null ? !groupModels.equals(that.groupModels) : that.groupModels != null) {
                return false;
            }
            if (norvaRenModel != null ? !norvaRenModel.equals(that.norvaRenModel) : that.norvaRenModel != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines both fields with the usual 31 multiplier; null fields contribute 0, which
            // keeps this consistent with equals.
            int result = groupModels != null ? groupModels.hashCode() : 0;
            result = 31 * result + (norvaRenModel != null ? norvaRenModel.hashCode() : 0);
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            return "VerifiedStateModel(" +
                "groupModels=" + groupModels + ", " +
                "norvaRenNorvaRenModel=" + norvaRenModel +
                ')';
        }

    }

    public static final class ChangePinModel extends PinStateModel {

        public static final Creator<ChangePinModel> CREATOR = new Creator<ChangePinModel>() {
            @Override
            public ChangePinModel createFromParcel(Parcel in) {
                // Enums arrive as their names and go through valueOf. valueOf throws if a name no
                // longer matches a constant, so renaming a PinVerificationMode or PinMode constant
                // breaks restoring parcels written before the change.
                final PinVerificationMode pinChangeAction = PinVerificationMode.valueOf(in.readString());
                final PinMode pinChangeState = PinMode.valueOf(in.readString());
                // Digits come as a count followed by that many ints; example [4, 2, 7] is read as
                // 3, 4, 2, 7.
                final int count = in.readInt();
                ArrayList<Integer> preEnteredDigits = new ArrayList<>(count);
                for (int i = 0; i != count; i++) {
                    preEnteredDigits.add(in.readInt());
                }
                final String lastEnteredPin = in.readString();
                return new ChangePinModel(pinChangeAction, pinChangeState, preEnteredDigits, lastEnteredPin);
            }

            @Override
            public ChangePinModel[] newArray(int size) {
                return new ChangePinModel[size];
            }
        };
        /**
         * All four fields are required to be non-null; writeToParcel, equals and hashCode
         * dereference them without checks.
         */
        public final PinVerificationMode pinChangeAction;
        public final PinMode pinChangeState;
        public final ArrayList<Integer> preEnteredPin;
        public final String lastEnteredPin;

        public ChangePinModel(@NotNull PinVerificationMode pinChangeAction,
                              @NotNull PinMode pinChangeState,
                              @NotNull ArrayList<Integer> preEnteredPin,
                              @NotNull String lastEnteredPin) {
            this.pinChangeAction = pinChangeAction;
            this.pinChangeState = pinChangeState;
            this.preEnteredPin = preEnteredPin;
            this.lastEnteredPin = lastEnteredPin;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (action, state, digit count and digits, last PIN) must match
            // createFromParcel.
            dest.writeString(this.pinChangeAction.name());
            dest.writeString(this.pinChangeState.name());
            dest.writeInt(this.preEnteredPin.size());
            for (Integer nextDigit : this.preEnteredPin) {
                // Each digit is unboxed, so the list must not contain null.
                dest.writeInt(nextDigit);
            }
            dest.writeString(this.lastEnteredPin);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof ChangePinModel)) {
                return false;
            }

            ChangePinModel that = (ChangePinModel) o;

            // Enums compare by identity; the digit list and the PIN string compare by content.
            if (pinChangeAction != that.pinChangeAction) {
                return false;
            }
            if (pinChangeState != that.pinChangeState) {
                return false;
            }
            if (!preEnteredPin.equals(that.preEnteredPin)) {
                return false;
            }
            if (!lastEnteredPin.equals(that.lastEnteredPin)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals compares.
            int result = pinChangeAction.hashCode();
            result = 31 * result + pinChangeState.hashCode();
            result = 31 * result + preEnteredPin.hashCode();
            result = 31 * result + lastEnteredPin.hashCode();
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            return "ChangePinModel(" +
                "pinChangeAction=" + pinChangeAction + ", " +
                "pinChangeState=" + pinChangeState + ", " +
                "preEnteredPin=" + preEnteredPin + ", " +
                "lastEnteredPin=" + lastEnteredPin +
                ')';
        }

    }

}
