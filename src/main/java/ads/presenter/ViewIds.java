package ads.presenter;

import androidx.annotation.IdRes;

public class ViewIds {
    @IdRes
    public int viewIdA;

    @IdRes
    public int viewIdB;

    @IdRes
    public int viewIdC;

    @IdRes
    public int viewIdD;

    @IdRes
    public int viewIdE;

    @IdRes
    public int viewIdF;

    @IdRes
    public int viewIdG;

    @IdRes
    public int viewIdH;

    @IdRes
    public int viewIdI;

    @IdRes
    public int viewIdJ;
}
