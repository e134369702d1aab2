/*
 * Carries the outcome of a title card load as either a Success holding the model or a Failure
 * holding the throwable, so one stream can deliver both. Each subclass compares and hashes by its
 * single field.
 */
package app.titlecard2;

import app.details.viewmodel.TitleCardModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadResult {

	public LoadResult() {
	}

	public static final class Success extends LoadResult {
		/**
		 * May be null: equals compares through areEqual, and hashCode gives 0 for a null result.
		 */
		public final TitleCardModel result;

		public Success(final TitleCardModel result) {
			super();
			this.result = result;
		}

		@Override
		public boolean equals(final Object other) {
			if (this == other) {
				return true;
			}

			if (!(other instanceof Success)) {
				return false;
			}

			final Success o = (Success) other;
			if (!Intrinsics.areEqual(result, o.result)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			TitleCardModel value = result;
			int hash;
			if (value == null) {
				hash = 0;
			} else {
				hash = value.hashCode();
			}

			return hash;
		}

		@Override
		public String toString() {
			return "Success(result=" + result + ')';
		}
	}

	public static final class Failure extends LoadResult {
		public final Throwable throwable;

		public Failure(final Throwable throwable) {
			super();
			this.throwable = throwable;
		}

		@Override
		public boolean equals(final Object other) {
			if (this == other) {
				return true;
			}

			if (!(other instanceof Failure)) {
				return false;
			}

			final Failure o = (Failure) other;
			if (!Intrinsics.areEqual(throwable, o.throwable)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			// Requires a non-null throwable, since this dereferences it directly, while equals
			// tolerates null.
			return throwable.hashCode();
		}

		@Override
		public String toString() {
			// The text says Error rather than Failure, so logs show "Error(throwable=...)".
			return "Error(throwable=" + throwable + ')';
		}
	}

}
