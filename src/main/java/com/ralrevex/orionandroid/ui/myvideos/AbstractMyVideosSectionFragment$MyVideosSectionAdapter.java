/*
 * RecyclerView adapter for a My Videos section backed by one CursorModel, which delegates item
 * layout and binding to the owning fragment. A full bind moves the cursor to the row, tags the
 * tile with its position, installs the fragment's click listener and toggles the divider.
 * updateItemRange records an edit-mode value and sends it as the payload. From then on, payload
 * binds pass that mode to the fragment's five-argument onBindViewHolder instead of binding fully.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.UiUtil;

import java.util.List;

public class AbstractMyVideosSectionFragment$MyVideosSectionAdapter<T extends CursorModel>
            extends RecyclerView.Adapter<AbstractMyVideosSectionFragment$MyVideosSectionViewHolder> {

        /**
         * Payload values for edit-mode updates; CloudRecordingAdapter also reads SELECTED and
         * UN_SELECTED.
         */
        public static final Integer UN_SELECTED = 3;
        public static final Integer SELECTED = 4;
        public static final Integer MODE_CHANGED = 10;

        @NonNull
        private final Context context;
        @NonNull
        private final AbstractMyVideosSectionFragment<T> fragment;
        /**
         * When this is null, no item is bound and getItemCount is 0. It is package-visible so the
         * fragment's click listener can move it to a tapped row.
         */
        @Nullable
        T cursorModel;
        /**
         * The last mode given to updateItemRange; null means payload binds fall through to a full
         * bind.
         */
        private Integer editMode;

        public AbstractMyVideosSectionFragment$MyVideosSectionAdapter(@NonNull Context context, @NonNull T cursorModel,
                                      @NonNull AbstractMyVideosSectionFragment<T> fragment) {
            this.context = context;
            this.cursorModel = cursorModel;
            this.fragment = fragment;
        }

        public void setCursorModel(@Nullable T cursorModel) {
            // The previous cursor is closed before it is replaced, so callers must not keep using
            // it. The adapter is not notified here; swap does that afterwards.
            CursorUtils.close(this.cursorModel);
            this.cursorModel = cursorModel;
        }

        @Override
        public AbstractMyVideosSectionFragment$MyVideosSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AbstractMyVideosSectionFragment$MyVideosSectionViewHolder(LayoutInflater.from(context)
                    .inflate(fragment.getAdapterViewLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, int position, List<Object> payloads) {
            if (cursorModel != null) {
                // Because editMode persists, every later payload bind takes the edit path until
                // updateItemRange is called with null.
                if (editMode == null) {
                    onBindViewHolder(holder, position);
                } else {
                    // A position beyond the cursor means the item count and the cursor disagree,
                    // and it is reported as an index error carrying both numbers.
                    if (!cursorModel.moveToPosition(position)) {
                        throw new CursorIndexOutOfBoundsException(position, cursorModel.getCount());
                    }
                    final Integer type = editMode;
                    // The tag is the position TileClickListener reads back. The click listener is
                    // replaced only for MODE_CHANGED, so in other modes the one from the last full
                    // bind stays.
                    holder.mTileView.setTag(position);
                    if (type == MODE_CHANGED) {
                        holder.mTileView.setOnClickListener(fragment.tileClickListener);
                    }
                    fragment.onBindViewHolder(holder, cursorModel, position, getItemViewType(position), type);
                }
            }
        }

        @Override
        public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, int position) {
            if (cursorModel != null) {
                if (!cursorModel.moveToPosition(position)) {
                    throw new CursorIndexOutOfBoundsException(position, cursorModel.getCount());
                }
                holder.mTileView.setTag(position);
                holder.mTileView.setOnClickListener(fragment.tileClickListener);
                fragment.onBindViewHolder(holder, cursorModel, position, getItemViewType(position));
            }
            if (holder.mDivider != null) {
                // Every row except the last shows its divider: with 5 items, positions 0 to 3 show
                // it and 4 hides it. Edit-mode binds leave the divider as it was.
                UiUtil.setVisibility(holder.mDivider, (position < getItemCount() -1)  ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return cursorModel != null ? cursorModel.getCount() : 0;
        }

        public void updateItemRange(int positionStart, int itemCount, Integer type) {
            // Stored so that the rebinds this notify triggers take the edit path with this mode.
            editMode = type;
            notifyItemRangeChanged(positionStart, itemCount, type);
        }
    }
