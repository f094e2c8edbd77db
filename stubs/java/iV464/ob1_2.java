// Replacement for the SVGAPlayer library's SVGACallback, under the name the app's code calls it by
// (no published version has it): my0 is onFinished, LH2 onRepeat, ob1 onStep.
package iV464;

public interface ob1_2 {
    void my0();

    void LH2();

    void ob1(int frame, double percentage);

    void onPause();
}
