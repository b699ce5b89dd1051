/*
 * Three public arrays, each holding three drawable resource ids from the generated R class. The
 * elements are boxed Integer objects, not int.
 */
package app.controller;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class DrawableIds {
    public static final Integer[] firstDrawables= {
            R.drawable.n1,
            R.drawable.n2,
            R.drawable.n3
    };
    public static final Integer[] secondDrawables =  {
            R.drawable.ei,
            R.drawable.ej,
            R.drawable.ek
    };
    public static final Integer[] thirdDrawables = {
            R.drawable.my,
            R.drawable.mz,
            R.drawable.n0
    };
}
