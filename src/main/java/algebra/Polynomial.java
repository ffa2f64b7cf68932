package algebra;

import app.coding.GaloisField;

/**
 * A polynomial over a GaloisField; coefficients run from the highest degree down.
 */
public final class Polynomial {
  public final GaloisField field;
  public final int[] coefficients;

  public Polynomial(GaloisField field, int[] coefficients) {
    this.field = field;
    this.coefficients = coefficients;
  }
}
