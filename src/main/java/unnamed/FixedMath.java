package unnamed;

/**
 * 16.16 fixed point: ONE is 1.0, div(1, 4) is 0.25, and mul of a whole number by a fraction is a
 * whole number (mul(200, div(1, 4)) is 50).
 */
public final class FixedMath
{
	public static final int ONE = 1 << 16;

	public static int mul(int a, int b)
	{
		return (int) (((long) a * b) >> 16);
	}

	public static int div(int a, int b)
	{
		return (int) (((long) a << 16) / b);
	}
}
