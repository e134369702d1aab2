package k1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import l1.n;

public class ConstraintAnchor {
	public enum a {
		NONE,
		LEFT, TOP, RIGHT, BOTTOM,
		BASELINE,
		CENTER, CENTER_X, CENTER_Y,
	}

	public HashSet<ConstraintAnchor> V = null;
	public final ConstraintWidget B;
	public final a C;

	public int I;
	public int F = 0;
	public int D = -1;
	public ConstraintAnchor S;

	public j1.g L;
	public boolean Z;

	public ConstraintAnchor(ConstraintWidget owner, a type) {
		this.B = owner;
		this.C = type;
	}

	public int B() {
		return !Z ? 0 : I;
	}

	public int C() {
		// An owner with c0 of 8 gives margin 0. Otherwise D replaces F only when D is above -1 and
		// the target's owner has c0 of 8. Example: F=16, D=4 gives 4 in that case, and 16 when the
		// target owner's c0 is 0.
		if(B.c0 == 8) {
			return 0;
		} else {
			if(D > -1) {
				if(S != null && S.B.c0 == 8) {
					return D;
				}
			}
			return F;
		}
	}

	public boolean D() {
		if(V == null) {
			return false;
		} else {
			return V.size() > 0;
		}
	}

	public boolean F() {
		if(V == null) {
			return false;
		} else {
			Iterator<ConstraintAnchor> dependentsIterator = V.iterator();
			ConstraintAnchor dependent;
			// Stops at the first dependent whose anchor from S() has a target, and returns false
			// if none has one.
			do {
				if(!dependentsIterator.hasNext()) {
					return false;
				}
				dependent = dependentsIterator.next();
			} while(!dependent.S().L());
			return true;
		}
	}

	public void e(int value) {
		// The priority can only be overridden while this anchor is connected.
		if(this.L()) {
			D = value;
		}
	}

	public boolean I(ConstraintAnchor anchor, int margin, int priority, boolean isConnection) {
		// A null target means disconnect, which counts as success.
		if (anchor == null) {
			b();
			return true;
		} else if (!isConnection && !a(anchor)) {
			return false;
		} else {
			S = anchor;
			// The target's dependents set is created on demand; b sets it back to null once it
			// empties.
			if (anchor.V == null) {
				anchor.V = new HashSet<>();
			}

			HashSet<ConstraintAnchor> targetDependents = S.V;
			if (targetDependents != null) {
				targetDependents.add(this);
			}

			// Negative margins are clamped, so a margin of -5 stores 0.
			if (margin > 0) {
				F = margin;
			} else {
				F = 0;
			}

			// Stored as given; V passes -1, which C treats as no priority.
			D = priority;
			return true;
		}
	}

	public boolean V(ConstraintAnchor anchor, int margin) {
		return this.I(anchor, margin, -1, false);
	}

	public void Z(int index, ArrayList<n> list, n current){
		// Hands each dependent's owner widget, with the same index, list and current item, to
		// f1.a.I.
		if(V != null) {
			Iterator<ConstraintAnchor> dependentsIterator = V.iterator();

			while(dependentsIterator.hasNext()) {
				ConstraintAnchor conn = dependentsIterator.next();
				f1.a.I(conn.B, index, list, current);
			}
		}
	}

	public boolean a(ConstraintAnchor anchor) {
		if (anchor == null) {
			return false;
		} else {
			a anchorType = anchor.C;
			a thisType = C;
			boolean isLeftRightConnection;
			boolean isTopBottomConnection;
			// Same-type anchors always connect, except BASELINE, which needs the p flag on both
			// owners.
			if (anchorType == thisType) {
				if (thisType == a.BASELINE) {
					return anchor.B.p && this.B.p;
				}

				return true;
			} else {
				boolean valid;
				switch (C) {
					case NONE:
					case BASELINE:
					case CENTER_X:
					case CENTER_Y:
						valid = false;
						break;
					case CENTER:
						// CENTER accepts any other type except BASELINE, CENTER_X and CENTER_Y.
						valid = anchorType != a.BASELINE && anchorType != a.CENTER_X && anchorType != a.CENTER_Y;
						break;
					case LEFT:
					case RIGHT:
						isLeftRightConnection = anchorType == a.LEFT || anchorType == a.RIGHT;
						// A target owner of type g also lets a horizontal anchor attach to its
						// CENTER_X. Example: LEFT to RIGHT is valid, LEFT to TOP is not.
						if (anchor.B instanceof g) {
							if (!isLeftRightConnection && anchorType != a.CENTER_X) {
								valid = false;
							} else {
								valid = true;
							}
						} else {
							valid = isLeftRightConnection;
						}
						break;
					case TOP:
					case BOTTOM:
						isTopBottomConnection = anchorType == a.TOP || anchorType == a.BOTTOM;
						if (anchor.B instanceof g) {
							if (!isTopBottomConnection && anchorType != a.CENTER_Y) {
								valid = false;
							} else {
								valid = true;
							}
						} else {
							valid = isTopBottomConnection;
						}
						break;
					default:
						throw new AssertionError(this.C.name());
				}
				return valid;
			}
		}
	}

	public void b() {
		if (S != null) {
			if (S.V != null) {
				S.V.remove(this);
				if (S.V.size() == 0) {
					S.V = null;
				}
			}
		}
		// Drops this anchor's own dependents set without clearing their S, then resets margin,
		// priority and the stored B value.
		V = null;
		S = null;
		F = 0;
		D = -1;
		Z = false;
		I = 0;
	}

	public void c() {
		// Creates an UNRESTRICTED j1.g on the first call and calls Z on the existing one
		// afterwards.
		if (L == null) {
			L = new j1.g(j1.g.a.UNRESTRICTED);
		} else {
			L.Z();
		}
	}

	public final ConstraintAnchor S() {
		// Center, baseline and NONE anchors have no mapped anchor and return null.
		switch (C) {
			case CENTER:
			case CENTER_X:
			case CENTER_Y:
			case NONE:
			case BASELINE:
				// do nothing
				break;
			case LEFT:
				return B.w;
			case RIGHT:
				return B.u;
			case TOP:
				return B.x;
			case BOTTOM:
				return B.v;
			default:
				throw new AssertionError(C.name());
		}
		return null;
	}

	public boolean L() {
		return S != null;
	}

	public void d(int value) {
		// Setting Z marks the value as present so B returns it.
		I = value;
		Z = true;
	}

    public String toString() {
        // Prints the owner's d0, then the anchor type.
        return B.d0 + ":" + this.C.toString();
    }

}
