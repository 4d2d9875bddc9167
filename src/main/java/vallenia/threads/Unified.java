/*
 * Computes unified inch thread limits from a diameter, threads per inch and a class of fit from 1
 * to 3. setThread validates and stores the inputs, converting threads per inch to a pitch. Each
 * public figure is then derived on demand from the allowance, the pitch tolerance and the major
 * tolerance, using the latest successful setThread.
 */
package vallenia.threads;

public class Unified {
    private int classOfFit;
    private double diameter, pitch;
    private Wires wires = new Wires();

    public Unified() {
        diameter = 0;
        pitch = 0;
        classOfFit = 2;
    }

    public void setThread(double dia, double threadsPerInch, int fit) throws Exception {

        if (fit < 1 || fit > 3) throw new Exception();
        if (Double.isNaN(dia) || Double.isInfinite(dia)) throw new Exception();
        if (threadsPerInch < 4.0 || threadsPerInch > 80) throw new Exception();

        classOfFit = fit;
        diameter = dia;
        // The pitch is 1/TPI rounded to eight places, so 20 TPI gives 0.05.
        pitch = Math.round(1 / threadsPerInch, 8);
    }

    public double majorDiameterMax() {
        return diameter - allowance();
    }

    public double majorDiameterMin() {
        return majorDiameterMax() - majorTolerance();
    }

    public double majorDiameter() {
        return ((majorDiameterMax() + majorDiameterMin()) / 2);
    }

    public double majorLimits() {
        return majorDiameterMax() - majorDiameter();
    }

    public double pitchDiameterMax() {
        return basicPitchDiameter() - allowance();
    }

    public double pitchDiameterMin() {
        return pitchDiameterMax() - pitchDiameterTolerance();
    }

    /**
     * Classes 1 and 2 take 0.3 × the rounded class 2 tolerance; for diameter 0.25 and pitch 0.05
     * that is 0.003731 × 0.3 ≈ 0.00112. Class 3 has none.
     */
    public double allowance() {
        if (classOfFit < 3) {
            // 30% of the class 2 pitch diameter tolerance.
            return Math.round(0.0015 * java.lang.Math.pow(diameter, (double) 1 / 3)
                    + 0.0015 * java.lang.Math.sqrt(1 * diameter)
                    + 0.015 * java.lang.Math.pow(pitch, (double) 2 / 3), 6) * 0.3;
        } else {
            return 0;
        }
    }

    public double wireSize() throws Exception {
        return wires.wireSize(pitch);
    }

    public double overWires() throws Exception {
        double wireSize = wires.wireSize(pitch);

        return pitchDiameter() - (0.866030 * pitch)
                + (3 * wireSize);
    }

    /**
     * Equals half the pitch-diameter tolerance, rounded to four places.
     */
    public double overWiresLimits() throws Exception {
        double wireSize = wires.wireSize(pitch);

        double max = pitchDiameterMax() - (0.866030 * pitch) + (3 * wireSize);
        double nom = pitchDiameter() - (0.866030 * pitch) + (3 * wireSize);
        return Math.round(max - nom, 4);
    }

    /**
     * Depth is rounded before doubling: pitch 0.05 gives 0.0298, then 0.0596.
     */
    public double doubleDepth() {
        return Math.round(depth() * 2, 4);
    }

    private double depth() {
        return Math.round(0.59539247 * pitch, 4);
    }

    private double basicPitchDiameter() {
        return diameter - (0.64951905 * pitch);
    }

    /**
     * Midpoint of pitchDiameterMax and one tolerance below it, which comes to max − tolerance/2.
     */
    private double pitchDiameter() {
        double min = basicPitchDiameter() - allowance();
        return (min + (min - pitchDiameterTolerance())) / 2;
    }

    /**
     * Class 1 widens the tolerance by a factor of 1.5 and class 3 narrows it to 0.75 of it;
     * setThread keeps the class within 1–3.
     */
    private double pitchDiameterTolerance() {
        double tolerance = 0.0015 * java.lang.Math.sqrt(1 * diameter)
                + 0.0015 * java.lang.Math.pow(diameter, (double) 1 / 3)
                + 0.015 * java.lang.Math.pow(pitch, (double) 2 / 3);

        switch (classOfFit) {
            case 1:
                return Math.round(tolerance * 1.5, 6);
            case 2:
                return Math.round(tolerance, 6);
            case 3:
                return Math.round(tolerance * 0.75, 6);
            default:
                return tolerance;
        }
    }

    /**
     * Pitch 0.05 gives 0.06 × 0.1357 ≈ 0.0081 for classes 2 and 3.
     */
    private double majorTolerance() {
        if (classOfFit == 1) {
            return 0.09 * java.lang.Math.pow(pitch, (double) 2 / 3);
        } else {
            return 0.06 * java.lang.Math.pow(pitch, (double) 2 / 3);
        }
    }
}
