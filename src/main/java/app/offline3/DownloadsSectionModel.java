/*
 * Holds the sorted list of download items for a downloads section, with a group title row inserted
 * ahead of the first item of type 1 and another ahead of the first item of type 2. The constructor
 * sorts a copy of the assets by their natural order and then calls rebuildGroupTitles. The index
 * lookups scan that same list, so the positions they return count title rows as well as items.
 */
package app.offline3;

import app.offline2.DownloadItem;
import app.offline2.ListItem;
import com.ralrevex.orionandroid.offline.model.GroupTitle;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadsSectionModel implements IDownloadsSectionModel {
   public String deletedItemId;
   public final List<ListItem> items;
   public final String firstGroupTitle;
   public final String secondGroupTitle;
   public DownloadItem updatePercentageAsset;

   public DownloadsSectionModel(List<DownloadItem> assets, String firstGroupTitle, String secondGroupTitle) {
      this.items = new ArrayList(assets.size());
      this.firstGroupTitle = firstGroupTitle;
      this.secondGroupTitle = secondGroupTitle;
      List sorted = new ArrayList(assets);
      Collections.sort(sorted);
      this.items.addAll(sorted);
      this.rebuildGroupTitles();
   }

   public DownloadItem getUpdatePercentageAsset() {
      return this.updatePercentageAsset;
   }

   public String getDeletedItemId() {
      return this.deletedItemId;
   }
   @SuppressWarnings("rawtypes")
   public List getAllItems() {
      return this.items;
   }

   /**
    * Linear scan that returns the first position whose type matches, or -1 when no item does.
    */
   public int indexOfType(int type) {
      for(int index = 0; index < this.items.size(); ++index) {
         if(this.items.get(index).getType() == type) {
            return index;
         }
      }

      return -1;
   }

   /**
    * Works like indexOfType but compares ids; an item whose getId returns null makes the equals
    * call throw NullPointerException.
    */
   public int indexOfId(String id) {
      for(int index = 0; index < this.items.size(); ++index) {
         if(this.items.get(index).getId().equals(id)) {
            return index;
         }
      }

      return -1;
   }

   /**
    * Removes every entry of type 0, then inserts the first title before the first type-1 item and
    * the second title before the first type-2 item. The second lookup runs after the first
    * insertion, so its index already counts the added row; for example, types [1,1,2] become
    * [title1,1,1,title2,2].
    */
   public final void rebuildGroupTitles() {
      ArrayList withoutTitles = new ArrayList();

      int index;
      ListItem item;
      for(index = 0; index < this.items.size(); ++index) {
         item = this.items.get(index);
         if(item.getType() != 0) {
            withoutTitles.add(item);
         }
      }

      this.items.clear();
      this.items.addAll(withoutTitles);
      index = this.indexOfType(1);
      if(index != -1) {
         item = new GroupTitle(this.firstGroupTitle, this.firstGroupTitle);
         this.items.add(index, item);
      }

      index = this.indexOfType(2);
      if(index != -1) {
         item = new GroupTitle(this.secondGroupTitle, this.secondGroupTitle);
         this.items.add(index, item);
      }

   }
}
