/*
 * Computes metric thread limits in millimetres from a diameter, a pitch and a tolerance class
 * string. setThread must succeed first; every figure is then derived on demand from the stored
 * inputs. Major and pitch limits are built from an allowance letter and a tolerance grade digit.
 * Pitch-diameter and over-wires figures throw when the diameter lies outside the table of bands,
 * and wire lookups convert the pitch to inches for the shared Wires table.
 */
package vallenia.threads;

public class MProfile {
    /**
     * Consecutive diameter bands, with the lower bound exclusive and the upper bound inclusive;
     * majorGeometricMean uses the geometric mean of the matching band.
     */
    private static final double[][] diameterRanges = {
            {0.99, 1.4},
            {1.4, 2.8},
            {2.8, 5.6},
            {5.6, 11.2},
            {11.2, 22.4},
            {22.4, 45},
            {45, 90},
            {90, 180},
            {180, 355}
    };
    private static final char[] allowances = {'e', 'f', 'g', 'h'};
    private static final char[] tolerances = {'3', '4', '5', '6', '7', '8', '9'};
    private double diameter;
    private double pitch;
    /**
     * Four slots: [0] pitch grade, [1] pitch allowance letter, [2] major grade, [3] major
     * allowance letter. They hold zero chars until setThread runs, so pitchTolerance throws before
     * then.
     */
    private char[] tolerance;
    private Wires wires;

    public MProfile() {
        diameter = 0;
        pitch = 0;
        tolerance = new char[4];
        wires = new Wires();
    }

    /**
     * A two-character class such as "6g" fills both halves as 6,g,6,g. Four characters such as
     * "5g6g" give the pitch part first. Every check runs before any field changes, so a rejected
     * call leaves the previous thread intact.
     */
    public void setThread(double dia, double thread, String tolerance) throws Exception {

        if (Double.isNaN(dia) || Double.isInfinite(dia)) throw new Exception();
        if (thread < 0.2 || thread > 8.0) throw new Exception();

        if (tolerance.length() == 2) {
            if (!contains(MProfile.tolerances, tolerance.charAt(0))) throw new Exception();
            if (!contains(MProfile.allowances, tolerance.charAt(1))) throw new Exception();
            this.tolerance[0] = tolerance.charAt(0);
            this.tolerance[2] = tolerance.charAt(0);
            this.tolerance[1] = tolerance.charAt(1);
            this.tolerance[3] = tolerance.charAt(1);
        } else if (tolerance.length() == 4) {
            if (!contains(MProfile.tolerances, tolerance.charAt(0))) throw new Exception();
            if (!contains(MProfile.tolerances, tolerance.charAt(2))) throw new Exception();
            if (!contains(MProfile.allowances, tolerance.charAt(1))) throw new Exception();
            if (!contains(MProfile.allowances, tolerance.charAt(3))) throw new Exception();
            this.tolerance[0] = tolerance.charAt(0);
            this.tolerance[1] = tolerance.charAt(1);
            this.tolerance[2] = tolerance.charAt(2);
            this.tolerance[3] = tolerance.charAt(3);
        } else {
            throw new Exception();
        }

        diameter = dia;
        pitch = thread;
    }

    public double majorDiameterMax() {
        return diameter - majorAllowance();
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
        return diameter - (0.6495191 * pitch) - pitchAllowance();
    }

    public double pitchDiameterMin() throws Exception {
        return pitchDiameterMax() - pitchTolerance();
    }

    public double pitchDiameter() throws Exception {
        return (pitchDiameterMax() + pitchDiameterMin()) / 2;
    }

    /**
     * Letter 'h' and any other letter give zero; for 'g' at pitch 1 the result is (15 + 11) ×
     * 0.001 = 0.026.
     */
    public double majorAllowance() {
        switch (tolerance[3]) {
            case 'e':
                return (50 + (11 * pitch)) * 0.001;
            case 'f':
                return (30 + (11 * pitch)) * 0.001;
            case 'g':
                return (15 + (11 * pitch)) * 0.001;
            default:
                return 0.0;
        }
    }

    public double pitchAllowance() {
        switch (tolerance[1]) {
            case 'e':
                return (50 + (11 * pitch)) * 0.001;
            case 'f':
                return (30 + (11 * pitch)) * 0.001;
            case 'g':
                return (15 + (11 * pitch)) * 0.001;
            default:
                return 0.0;
        }
    }

    /**
     * Returns the inch-table value for the pitch converted to inches, without converting the
     * result back.
     */
    public double wireSize() throws Exception {
        double pitchInInches = pitch / 25.4;
        return wires.wireSize(pitchInInches);
    }

    public double overWires() throws Exception {
        // Scaled back to millimetres so it can be combined with the millimetre pitch diameter.
        double wireSize = wires.wireSize(pitch / 25.4) * 25.4;

        return pitchDiameter() - (0.866030 * pitch) + (3 * wireSize);
    }

    public double overWiresLimits() throws Exception {
        double wireSize = wires.wireSize(pitch / 25.4) * 25.4;

        double max = pitchDiameterMax() - (0.866030 * pitch) + (3 * wireSize);
        double nom = pitchDiameter() - (0.866030 * pitch) + (3 * wireSize);
        // max − nom equals half the pitch tolerance, rounded to four places through the package's
        // own Math class.
        return Math.round(max - nom, 4);
    }

    public double doubleDepth() {
        return depth() * 2;
    }

    /**
     * For pitch 1 the base is 180 − 3.15 = 176.85, giving 0.17685 for grade 6. Only grades 4, 6
     * and 8 have their own factors; any other digit uses the grade 6 value.
     */
    private double majorTolerance() {
        double majorDiameterTolerance = (180 * java.lang.Math.pow(pitch, (double) 2 / 3))
                - (3.15 / java.lang.Math.sqrt(pitch));

        switch (tolerance[2]) {
            case '4':
                return majorDiameterTolerance * 0.63 * 0.001;
            case '6':
                return majorDiameterTolerance * 0.001;
            case '8':
                return majorDiameterTolerance * 1.6 * 0.001;
            default:
                return majorDiameterTolerance * 0.001;
        }
    }

    /**
     * Diameters at or below 0.99 or above 355 match no band and throw, and the exception passes up
     * through pitchTolerance.
     */
    private double majorGeometricMean() throws Exception {
        for (int i = 0; i < diameterRanges.length; i++) {
            if (diameter > diameterRanges[i][0] && diameter <= diameterRanges[i][1]) {
                return java.lang.Math.sqrt(diameterRanges[i][0] * diameterRanges[i][1]);
            }
        }
        throw new Exception();
    }

    /**
     * For diameter 10 (band 5.6–11.2, mean about 7.92) and pitch 1, the base is about 110.7, so
     * grade 6 gives about 0.1107.
     */
    private double pitchTolerance() throws Exception {
        double pitchDiameterTolerance = 90 * java.lang.Math.pow(pitch, 0.4)
                * java.lang.Math.pow(majorGeometricMean(), 0.1);

        switch (tolerance[0]) {
            case '3':
                return pitchDiameterTolerance * 0.5 * 0.001;
            case '4':
                return pitchDiameterTolerance * 0.63 * 0.001;
            case '5':
                return pitchDiameterTolerance * 0.8 * 0.001;
            case '6':
                return pitchDiameterTolerance * 0.001;
            case '7':
                return pitchDiameterTolerance * 1.25 * 0.001;
            case '8':
                return pitchDiameterTolerance * 1.6 * 0.001;
            case '9':
                return pitchDiameterTolerance * 2 * 0.001;
            default:
                throw new Exception();
        }

    }

    private double depth() {
        return (0.603770 * pitch);
    }

    private static boolean contains(char[] list, char item) {
        for (char li : list) if (li == item) return true;
        return false;
    }
}
