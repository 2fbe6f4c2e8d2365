// Stand-in for a Google Mobile Ads internal (not served here): the overlay callback ll1 implements.
package o4;

public interface v_2 {
    void f();
}
