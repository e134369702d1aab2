package app.welcome;

import com.ralrevex.orionandroid.model.cq5.WelcomeFeatureEntity;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class WelcomeFeatureMapper {

	public final static List<WelcomeFeatureModel> mapFeatures(List<WelcomeFeatureEntity> features) {
		List arrayList;
		if (features == null) {
			arrayList = null;
		} else {
			// Presizes the result from the input list before the loop runs.
			ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(features, 10));
			for (WelcomeFeatureEntity welcomeFeatureEntity : features) {
				String icon = welcomeFeatureEntity.getIcon();
				String title = welcomeFeatureEntity.getTitle();
				String text = welcomeFeatureEntity.getText();
				List list = welcomeFeatureEntity.getList();
				// Null icon, title or text from the entity become "" and a null list becomes EmptyList.INSTANCE,
				// because the model constructor passes each field through j.C.
				arrayList2.add(new WelcomeFeatureModel(icon == null ? "" : icon, title == null ? "" : title, text == null ? "" : text, list == null ? EmptyList.INSTANCE : list));
			}
			arrayList = arrayList2;
		}
		// A null input yields EmptyList.INSTANCE rather than null.
		return arrayList == null ? EmptyList.INSTANCE : arrayList;
	}
}
