/*
 * Sizes a square key and its seats for an inch shaft. setShaftSize stores the diameter, picks a
 * key size from a table of diameter bands and records the fit class. The seat methods then derive
 * depths and widths from those fields, adding a chord depth for the curved shaft and fixed or
 * class-based tolerances. setSquareKeySize can replace the chosen key after setShaftSize, and the
 * seat results use whichever size was set last.
 */
package vallenia.keys;

public class InchKeys
{
    private double shaft_dia;
	private double key_width;
	private double key_height;
	private int fitClass;
	public InchKeys()
	{
	    shaft_dia = 0;
		key_width = 0;
		key_height = 0;
		fitClass = 2;
	}
	
	/**
	 * Only classes 1 to 3 are accepted; any other value throws before a field changes. The key
	 * size comes from the new diameter, so an earlier setSquareKeySize is overwritten.
	 */
	public void setShaftSize(double shaftDiameter, int classOfFit) throws Exception
	{
		if((classOfFit < 1) || (classOfFit > 3))
		{
			throw new Exception();
		}
		else
		{
    		shaft_dia = shaftDiameter;
    		// nominalSquareKeySize reads shaft_dia, so the diameter has to be stored first; the
    		// table does not depend on fitClass.
    		key_width = nominalSquareKeySize();
    		key_height = key_width;
    		fitClass = classOfFit;
		}
	}
	
	public void setSquareKeySize(double keySize)
	{
		key_width = keySize;
		key_height = keySize;
	}
	
	/**
	 * Upper bounds are inclusive, so 1.0 falls in the 1.25 band and gives a 0.25 key. Diameters up
	 * to 0.3125 (zero and negatives included) and above 6.5 give 0.
	 */
	public double nominalSquareKeySize()
	{
		if(shaft_dia <= 0.3125)
		{
			return 0.0;
		}
		else if(shaft_dia <= 0.4375)
		{
			return 0.0937500;
		}
		else if(shaft_dia <= 0.5625)
		{
			return 0.1250000;
		}
		else if(shaft_dia <= 0.8750)
		{
			return 0.1875000;
		}
		else if(shaft_dia <= 1.2500)
		{
			return 0.2500000;
		}
		else if(shaft_dia <= 1.3750)
		{
			return 0.3125000;
		}
		else if(shaft_dia <= 1.7500)
		{
			return 0.3750000;
		}
		else if(shaft_dia <= 2.2500)
		{
			return 0.5000000;
		}
		else if(shaft_dia <= 2.7500)
		{
			return 0.6250000;
		}
		else if(shaft_dia <= 3.2500)
		{
			return 0.7500000;
		}
		else if(shaft_dia <= 3.7500)
		{
			return 0.8750000;
		}
		else if(shaft_dia <= 4.5000)
		{
			return 1.0000000;
		}
		else if(shaft_dia <= 5.5000)
		{
			return 1.2500000;
		}
		else if(shaft_dia <= 6.5000)
		{
			return 1.5000000;
		}
		else
		{
			return 0.0;
		}
	}
	
	public double shaftSeatDepth()
	{
		// For a 1.0 shaft with a 0.25 key: 0.125 + 0.015877 + 0.0075 = 0.148377.
		return (key_height / 2) + cordalDepth() + shaftSeatDepthTolerance();
	}
	
	public double hubSeatMeasure()
	{
		// Same 1.0 shaft and 0.25 key: (1.0 - 0.140877) + 0.25 + 0.005 = 1.114123.
		return (shaft_dia - ((key_height / 2) + cordalDepth())) + key_height + hubSeatDepthTolerance();
	}
	
	public double seatWidth()
	{
		double[] tolerance = shaftSeatWidthTolerance();
		// Equals key_width plus the mean of the two offsets; class 2 with a 0.25 key gives 0.251.
		return (key_width + tolerance[0] + (key_width + tolerance[1])) / 2;
	}
	
	public double seatWidthTolerance()
	{
		double[] tolerance = shaftSeatWidthTolerance();
		return (tolerance[0] + tolerance[1]) / 2;
	}
	
	private double cordalDepth()
	{
		// Height of the circle segment cut off by a chord of key_width. For a 1.0 shaft and 0.25
		// key: (1 - 0.968246) x 0.5 = 0.015877. A zero width gives 0, and a width above the
		// diameter gives NaN.
		return (shaft_dia - Math.sqrt((shaft_dia * shaft_dia) - (key_width * key_width))) * 0.5;
	}
	
	private double[] shaftSeatWidthTolerance()
	{
		// Returns a pair of offsets that are added to key_width. Class 1 steps up at key widths of
		// 0.5 and 1.0 (both inclusive), so a 0.75 key gets 0.003.
		switch(fitClass)
		{
		case 1:
			if(key_width <= 0.500)
			{
				return new double[] { 0.002, 0.000 };
			}
			else if(key_width <= 1.000)
			{
				return new double[] { 0.003, 0.000 };
			}
			else
			{
				return new double[] { 0.004, 0.000 };
			}
		case 2:
			return new double[] { 0.002, 0.000 };
		case 3:
			return new double[] { 0.000, -0.001 };
		default:
			return new double[] { 0.000, 0.000 };
		}
	}
	
	public double hubSeatDepthTolerance()
	{
		return 0.005;
	}
	
	public double shaftSeatDepthTolerance()
	{
		return 0.0075;
	}
}
