package vallenia.threads;

public class Wires {
    private double[] wires;

    public Wires() {
        wires = new double[] {0.018, 0.024, 0.029, 0.032, 0.040, 0.045, 0.055,
                0.063, 0.072, 0.081, 0.092, 0.108, 0.120, 0.127, 0.143, 0.185};
    }

    /**
     * The array is kept as given, not copied; with an empty one no wire fits and wireSize throws.
     */
    public void setWires(double[] wires) {
        this.wires = wires;
    }

    /**
     * Picks the table wire nearest 0.57735 × pitch among those within 0.56–0.9 × pitch; ties keep
     * the earlier one. Pitch 0.05 gives 0.029. Throws when no table wire lies in that range.
     */
    public double wireSize(double pitch) throws Exception {
        double lowerRange = 0.56 * pitch;
        double upperRange = 0.9 * pitch;
        double target = pitch * 0.57735;
        double difference;
        double closest = 1000;
        double wireSize = 0;

        for (double num : wires) {
            if (num >= lowerRange && num <= upperRange) {
                if (java.lang.Math.abs((difference = (target - num))) < closest) {
                    closest = java.lang.Math.abs(difference);
                    wireSize = num;
                }
            }
        }
        // No wire fits the pitch range, so there is no answer.
        if (wireSize == 0) {
            throw new Exception();
        }
        return wireSize;
    }

}
