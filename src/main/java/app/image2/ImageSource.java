/*
 * Abstract marker type for where an image comes from, with four concrete variants: an empty one, a
 * null one, one wrapping a ViewState and one wrapping an int resource id. None of them carries
 * behaviour; callers tell them apart by type.
 */
package app.image2;

import app.runtime.Checks;
import app.runtime.ConstructorMarker;

import viewstate.ViewState;

public abstract class ImageSource {

	public static final class EmptySource extends ImageSource {
		public EmptySource() {
			super();
		}
	}

	public static final class NullSource extends ImageSource {
		public NullSource() {
			super(null);
		}
	}

	public static final class ParamsSource extends ImageSource {
		public final ViewState params;

		public ParamsSource(ViewState params) {
			super(null);
			Checks.checkParameterNotNull(params, "params");
			this.params = params;
		}
	}

	public static final class ResourceSource extends ImageSource {
		public final int resourceId;

		public ResourceSource(int resourceId) {
			super(null);
			this.resourceId = resourceId;
		}
	}

	public ImageSource() {
	}

	/**
	 * Constructor the variants reach by passing null; the marker argument is ignored.
	 */
	public ImageSource(ConstructorMarker marker) {
	}
}
