package d.q.a.a.a;

/**
 * Stand-in for okhttputils' GetBuilder (library not served), under the names the app calls it by:
 * field a = url, a() = build().
 */
public class a_2 {
    public String a;

    public RequestCall a() {
        return new RequestCall(a);
    }
}
