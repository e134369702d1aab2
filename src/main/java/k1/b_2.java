package k1;

import java.util.ArrayList;

public class b_2 {
	public d_2 B;
	public d_2 C;
	public ArrayList<d_2> D;
	public d_2 F;
	public d_2 I;
	public int L;
	public d_2 S;
	public d_2 Z;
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
	public d_2 V;
	public int f;

	/**
	 * Only V, f, g and b are set here. Every other field keeps its Java default until assigned.
	 */
	public b_2(d_2 widget, int position, boolean isFixed) {
		this.b = 0.0f;
		this.g = false;
		this.V = widget;
		this.f = position;
		this.g = isFixed;
	}
}
