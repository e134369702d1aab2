/*
 * Holds state for one chain of constraint widgets. It records the widget, position and fixed flag
 * given at construction, plus further widget, list, int, float and flag fields for other code to
 * fill.
 */
package k1;

import java.util.ArrayList;

public class ChainHead {
	public ConstraintWidget B;
	public ConstraintWidget C;
	public ArrayList<ConstraintWidget> D;
	public ConstraintWidget F;
	public ConstraintWidget I;
	public int L;
	public ConstraintWidget S;
	public ConstraintWidget Z;
	public int a;
	public int c;
	public int d;
	public int e;
	public boolean h;
	public boolean i;
	public boolean j;
	public boolean k;
	public float b;
	public boolean g;
	public ConstraintWidget V;
	public int f;

	/**
	 * Only V, f, g and b are assigned here; every other field keeps its default of null, 0 or
	 * false.
	 */
	public ChainHead(ConstraintWidget widget, int position, boolean isFixed) {
		this.b = 0.0f;
		this.g = false;
		this.V = widget;
		this.f = position;
		this.g = isFixed;
	}
}
