/*
 * Observer that turns each RecordingResult delivered to the advanced options fragment into screen
 * state. On Success it stores the details on the fragment and resolves every editable setting with
 * one precedence: the fragment's currentSnapshot first, then the single-action or group-action
 * inheritance params chosen by recording scope, then defaults from detailsData or fixed values,
 * and passes the results to bindViews. Empty hides the editing views and shows the progress bar,
 * Failure hands its throwable to onDetailsError, and any other result is ignored. detailsData must
 * be set before a Success arrives, or the handler throws.
 */
package recordings.advanced;

import android.view.View;

import app.recordings3.RecordingScope;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import java.util.ArrayList;

import app.kotlin.internal.j;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.Observer;

public final class ViewStateObserver implements Observer {
    public final AdvancedOptionsFragment fragment;

    public ViewStateObserver(AdvancedOptionsFragment advancedOptionsFragment) {
        this.fragment = advancedOptionsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AdvancedOptionsFragment advancedOptionsFragment = this.fragment;
        RecordingResult recordingResult = (RecordingResult) obj;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(advancedOptionsFragment, "this$0");
        boolean z = recordingResult instanceof RecordingResult.Success;
        if (z) {
            AdvancedRecordingDetails advancedRecordingDetails = ((RecordingResult.Success) recordingResult).result;
            // The details are kept in the fragment's helper field, and every fallback below reads
            // from this same object.
            advancedOptionsFragment.helper = advancedRecordingDetails;
            // The apply label is fetched once and passed unchanged to bindViews.
            String string = advancedOptionsFragment.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_APPLY);
            j.B(string, "resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_APPLY)");
            // Collects the integer values of the pre-padding items built from the service
            // settings; a resolved pre padding outside this list is replaced further down. The
            // capacity hint is the iterable's size or 10.
            Iterable iterable = advancedOptionsFragment.buildPaddingItems(advancedOptionsFragment.getChannelRepository().getServiceUrls().getPrePaddings());
            ArrayList<Integer> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ff0.e paddingItem : (Iterable<ff0.e>) iterable) {
                arrayList.add(Integer.valueOf(((Number) paddingItem.F).intValue()));
            }
            // Same collection for the post paddings, used later to check the resolved post
            // padding.
            Iterable iterable2 = advancedOptionsFragment.buildPaddingItems(advancedOptionsFragment.getChannelRepository().getServiceUrls().getPostPaddings());
            ArrayList<Integer> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            for (ff0.e paddingItem : (Iterable<ff0.e>) iterable2) {
                arrayList2.add(Integer.valueOf(((Number) paddingItem.F).intValue()));
            }
            // Success requires detailsData; when it is null the handler throws here instead of
            // binding partial state.
            LinearDetailsData linearDetailsData = advancedOptionsFragment.detailsData;
            if (linearDetailsData == null) {
                j.c("linearDetailsData");
                throw null;
            }
            Integer num;
            // Scope is null for a single recording. For a series it comes from the snapshot, then
            // the loaded details, and falls back to THIS_EPISODE_AND_NEXT, so a series always gets
            // a non-null scope.
            if (linearDetailsData.isSingle) {
                num = null;
            } else {
                AdvancedEditStateSnapshot advancedEditStateSnapshot = advancedOptionsFragment.currentSnapshot;
                Integer expansionType = advancedEditStateSnapshot == null ? null : advancedEditStateSnapshot.expansionType;
                if (expansionType == null && (expansionType = advancedRecordingDetails.expansionType) == null) {
                    expansionType = Integer.valueOf(RecordingScope.THIS_EPISODE_AND_NEXT.getValue());
                }
                num = expansionType;
            }
            // z2 selects which inheritance params every fallback below reads: true for a single
            // recording or a THIS_EPISODE scope, picking singleActionInheritanceParams; false for
            // any other scope, picking groupActionInheritanceParams. Example: a series with scope
            // THIS_EPISODE_AND_NEXT gives false.
            boolean z2 = num != null ? num.intValue() == RecordingScope.THIS_EPISODE.getValue() : true;
            AdvancedEditStateSnapshot advancedEditStateSnapshot2 = advancedOptionsFragment.currentSnapshot;
            Integer num2 = advancedEditStateSnapshot2 == null ? null : advancedEditStateSnapshot2.prePadding;
            // Pre padding resolves as the snapshot value, else the chosen params' padding model,
            // else 0; the model's value is narrowed to int by the cast.
            if (num2 == null) {
                Integer num3;
                if (z2) {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams = advancedRecordingDetails.singleActionInheritanceParams;
                    if (advancedInheritanceBookParams != null) {
                        PaddingModel paddingModel = advancedInheritanceBookParams.getPaddingModel();
                        if (paddingModel != null) {
                            num3 = Integer.valueOf((int) paddingModel.getPrePadding());
                        } else {
                            num3 = null;
                        }
                    } else {
                        num3 = null;
                    }
                } else {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams2 = advancedRecordingDetails.groupActionInheritanceParams;
                    if (advancedInheritanceBookParams2 != null) {
                        PaddingModel paddingModel2 = advancedInheritanceBookParams2.getPaddingModel();
                        if (paddingModel2 != null) {
                            num3 = Integer.valueOf((int) paddingModel2.getPrePadding());
                        } else {
                            num3 = null;
                        }
                    } else {
                        num3 = null;
                    }
                }
                num2 = num3 == null ? Integer.valueOf(0) : num3;
            }
            int intValue = num2.intValue();
            AdvancedEditStateSnapshot advancedEditStateSnapshot3 = advancedOptionsFragment.currentSnapshot;
            Integer num4 = advancedEditStateSnapshot3 == null ? null : advancedEditStateSnapshot3.postPadding;
            // Post padding follows the same chain as pre padding: snapshot, then the chosen
            // params' padding model, then 0.
            if (num4 == null) {
                Integer num5;
                if (z2) {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams3 = advancedRecordingDetails.singleActionInheritanceParams;
                    if (advancedInheritanceBookParams3 != null) {
                        PaddingModel paddingModel3 = advancedInheritanceBookParams3.getPaddingModel();
                        if (paddingModel3 != null) {
                            num5 = Integer.valueOf((int) paddingModel3.getPostPadding());
                        } else {
                            num5 = null;
                        }
                    } else {
                        num5 = null;
                    }
                } else {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams4 = advancedRecordingDetails.groupActionInheritanceParams;
                    if (advancedInheritanceBookParams4 != null) {
                        PaddingModel paddingModel4 = advancedInheritanceBookParams4.getPaddingModel();
                        if (paddingModel4 != null) {
                            num5 = Integer.valueOf((int) paddingModel4.getPostPadding());
                        } else {
                            num5 = null;
                        }
                    } else {
                        num5 = null;
                    }
                }
                num4 = num5 == null ? Integer.valueOf(0) : num5;
            }
            int intValue2 = num4.intValue();
            AdvancedEditStateSnapshot advancedEditStateSnapshot4 = advancedOptionsFragment.currentSnapshot;
            String str = advancedEditStateSnapshot4 == null ? null : advancedEditStateSnapshot4.boxId;
            // Box id resolves as the snapshot boxId, else the chosen params' cpeId, else
            // detailsData.defaultBoxId.
            if (str == null) {
                if (z2) {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams5 = advancedRecordingDetails.singleActionInheritanceParams;
                    if (advancedInheritanceBookParams5 != null) {
                        str = advancedInheritanceBookParams5.getCpeId();
                    }
                } else {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams6 = advancedRecordingDetails.groupActionInheritanceParams;
                    if (advancedInheritanceBookParams6 != null) {
                        str = advancedInheritanceBookParams6.getCpeId();
                    }
                }
                if (str == null) {
                    LinearDetailsData linearDetailsData2 = advancedOptionsFragment.detailsData;
                    if (linearDetailsData2 == null) {
                        j.c("linearDetailsData");
                        throw null;
                    }
                    str = linearDetailsData2.defaultBoxId;
                }
            }
            // The device is loaded with the resolved id and kept on the fragment; it supplies the
            // padding fallbacks below and may be null.
            advancedOptionsFragment.selectedBoxModel = advancedOptionsFragment.loadRemoteDevice(str);
            // A pre padding the picker does not offer is replaced by the F value from the device's
            // getPaddings(), or by 0 when the device, its paddings or that value is missing.
            // Example: offered [0, 2, 5] and resolved 3 gives the device value; that replacement
            // is not checked against the list again.
            if (!arrayList.contains(Integer.valueOf(intValue))) {
                RemoteDeviceModel remoteDeviceModel = advancedOptionsFragment.selectedBoxModel;
                if (remoteDeviceModel != null) {
                    ff0.e paddings = remoteDeviceModel.getPaddings();
                    if (paddings != null) {
                        Integer num6 = (Integer) paddings.F;
                        if (num6 != null) {
                            intValue = num6.intValue();
                        } else {
                            intValue = 0;
                        }
                    } else {
                        intValue = 0;
                    }
                } else {
                    intValue = 0;
                }
            }
            // Post padding gets the same check against its own list, reading D instead of F from
            // the device's paddings.
            if (!arrayList2.contains(Integer.valueOf(intValue2))) {
                RemoteDeviceModel remoteDeviceModel2 = advancedOptionsFragment.selectedBoxModel;
                if (remoteDeviceModel2 != null) {
                    ff0.e paddings2 = remoteDeviceModel2.getPaddings();
                    if (paddings2 != null) {
                        Integer num7 = (Integer) paddings2.D;
                        if (num7 != null) {
                            intValue2 = num7.intValue();
                        } else {
                            intValue2 = 0;
                        }
                    } else {
                        intValue2 = 0;
                    }
                } else {
                    intValue2 = 0;
                }
            }
            // Reading the snapshot retention is wrapped so that a thrown error is passed to
            // nc0.a.d0; a result of type ff0.f.a is then treated as null and the fallbacks apply.
            Object retentionResult;
            try {
                AdvancedEditStateSnapshot advancedEditStateSnapshot5 = advancedOptionsFragment.currentSnapshot;
                retentionResult = advancedEditStateSnapshot5 == null ? null : advancedEditStateSnapshot5.retentionPeriod;
            } catch (Throwable th) {
                retentionResult = nc0.a.d0(th);
            }
            Integer retentionPeriod = (Integer) (retentionResult instanceof ff0.f.a ? null : retentionResult);
            // Retention resolves as the snapshot value, else the chosen params' retention period,
            // else detailsData.defaultRetentionPeriod; the result goes to bindViews and feeds
            // keepForever below.
            if (retentionPeriod == null) {
                if (z2) {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams7 = advancedRecordingDetails.singleActionInheritanceParams;
                    if (advancedInheritanceBookParams7 != null) {
                        retentionPeriod = advancedInheritanceBookParams7.getRetentionPeriod();
                    } else {
                        retentionPeriod = null;
                    }
                } else {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams8 = advancedRecordingDetails.groupActionInheritanceParams;
                    if (advancedInheritanceBookParams8 != null) {
                        retentionPeriod = advancedInheritanceBookParams8.getRetentionPeriod();
                    } else {
                        retentionPeriod = null;
                    }
                }
                if (retentionPeriod == null) {
                    LinearDetailsData linearDetailsData3 = advancedOptionsFragment.detailsData;
                    if (linearDetailsData3 == null) {
                        j.c("linearDetailsData");
                        throw null;
                    }
                    retentionPeriod = linearDetailsData3.defaultRetentionPeriod;
                }
            }
            boolean keepForever;
            // keepForever is true only for a retention of exactly 0; null or any other value gives
            // false. It matters only as the last fallback for the protection flag.
            if (retentionPeriod == null || retentionPeriod.intValue() != 0) {
                keepForever = false;
            } else {
                keepForever = true;
            }
            AdvancedEditStateSnapshot advancedEditStateSnapshot6 = advancedOptionsFragment.currentSnapshot;
            Boolean bool = advancedEditStateSnapshot6 == null ? null : advancedEditStateSnapshot6.isAutoDeleteProtected;
            // The protection flag resolves as the snapshot value, else the chosen params'
            // isAutoDeleteProtected, else keepForever. Example: nothing set anywhere and retention
            // 0 gives true; retention 7 gives false.
            if (bool == null) {
                Boolean isAutoDeleteProtected;
                if (z2) {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams9 = advancedRecordingDetails.singleActionInheritanceParams;
                    if (advancedInheritanceBookParams9 != null) {
                        isAutoDeleteProtected = advancedInheritanceBookParams9.isAutoDeleteProtected();
                    } else {
                        isAutoDeleteProtected = null;
                    }
                } else {
                    AdvancedInheritanceBookParams advancedInheritanceBookParams10 = advancedRecordingDetails.groupActionInheritanceParams;
                    if (advancedInheritanceBookParams10 != null) {
                        isAutoDeleteProtected = advancedInheritanceBookParams10.isAutoDeleteProtected();
                    } else {
                        isAutoDeleteProtected = null;
                    }
                }
                bool = isAutoDeleteProtected == null ? Boolean.valueOf(keepForever) : isAutoDeleteProtected;
            }
            boolean booleanValue = bool.booleanValue();
            LinearDetailsData linearDetailsData4 = advancedOptionsFragment.detailsData;
            if (linearDetailsData4 == null) {
                j.c("linearDetailsData");
                throw null;
            }
            Integer num11;
            // Episodes to keep is null for a single recording; for a series it is the snapshot
            // value, else the loaded details, else 0.
            if (linearDetailsData4.isSingle) {
                num11 = null;
            } else {
                AdvancedEditStateSnapshot advancedEditStateSnapshot7 = advancedOptionsFragment.currentSnapshot;
                Integer num12 = advancedEditStateSnapshot7 == null ? null : advancedEditStateSnapshot7.episodesToKeepValue;
                if (num12 == null) {
                    num12 = advancedRecordingDetails.episodesToKeep;
                }
                if (num12 == null) {
                    num12 = Integer.valueOf(0);
                }
                num11 = num12;
            }
            // Seed season and episode skip the snapshot: they come from the loaded details, else
            // from the linear seeds in detailsData.
            Long l = advancedRecordingDetails.seedSeason;
            if (l == null) {
                LinearDetailsData linearDetailsData5 = advancedOptionsFragment.detailsData;
                if (linearDetailsData5 == null) {
                    j.c("linearDetailsData");
                    throw null;
                }
                l = linearDetailsData5.linearSeedSeason;
            }
            Long l2 = advancedRecordingDetails.seedEpisode;
            if (l2 == null) {
                LinearDetailsData linearDetailsData6 = advancedOptionsFragment.detailsData;
                if (linearDetailsData6 == null) {
                    j.c("linearDetailsData");
                    throw null;
                }
                l2 = linearDetailsData6.linearSeedEpisode;
            }
            Long l3 = l2;
            // All resolved values reach the views in one call, together with the apply label and
            // the details' seed start time, show type and scheduled-as-single flag.
            advancedOptionsFragment.bindViews(intValue, intValue2, string, booleanValue, retentionPeriod, num11, num, l, l3, advancedRecordingDetails.seedEpisodeStartTime, advancedRecordingDetails.assetShowType, advancedRecordingDetails.isScheduledAsSingle);
            return;
        } else if (recordingResult instanceof RecordingResult.Empty) {
            // Empty shows a loading state: the picker group, description, divider and record
            // button are hidden and the progress bar is shown. Nothing happens when the fragment
            // has no view, and each visibility is only written when it differs.
            View view = advancedOptionsFragment.getView();
            if (view != null) {
                View findViewById = view.findViewById(R.id.pickerGroupContainer);
                j.B(findViewById, "findViewById<View>(R.id.pickerGroupContainer)");
                if (findViewById.getVisibility() != View.GONE) {
                    findViewById.setVisibility(View.GONE);
                }
                findViewById = view.findViewById(R.id.description);
                j.B(findViewById, "findViewById<View>(R.id.description)");
                if (findViewById.getVisibility() != View.GONE) {
                    findViewById.setVisibility(View.GONE);
                }
                findViewById = view.findViewById(R.id.divider);
                j.B(findViewById, "findViewById<View>(R.id.divider)");
                if (findViewById.getVisibility() != View.GONE) {
                    findViewById.setVisibility(View.GONE);
                }
                findViewById = view.findViewById(R.id.recordActioButton);
                j.B(findViewById, "findViewById<PrimaryButton>(R.id.recordActioButton)");
                if (findViewById.getVisibility() != View.GONE) {
                    findViewById.setVisibility(View.GONE);
                }
                findViewById = view.findViewById(R.id.progressBar);
                j.B(findViewById, "findViewById<View>(R.id.progressBar)");
                if (findViewById.getVisibility() != View.VISIBLE) {
                    findViewById.setVisibility(View.VISIBLE);
                }
            }
            return;
        } else if (recordingResult instanceof RecordingResult.Failure) {
            // Failure passes its throwable to the fragment's error handling; no views are changed
            // here.
            advancedOptionsFragment.onDetailsError(((RecordingResult.Failure) recordingResult).throwable);
            return;
        } else {
            // Any other RecordingResult subtype is ignored.
            return;
        }
    }
}
