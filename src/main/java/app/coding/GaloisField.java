/*
 * Fills power and logarithm tables for a generator modulo the given size, then builds the zero and
 * one polynomials from this object. Element arithmetic is modulo 929: add and subtract work
 * directly, while multiply and inverse look values up in the two tables.
 */
package app.coding;

import algebra.Polynomial;

public final class GaloisField {
  public final int[] expTable;
  public final int[] logTable;
  public static final GaloisField DEFAULT = new GaloisField(929, 3);

  public GaloisField(int size, int generator) {
    int x = 1;
    expTable = new int[size];
    logTable = new int[size];

    // Powers of the generator and their discrete logarithms modulo size
    for(int i = 0; i < size; i++) {
      this.expTable[i] = x;
      x = x * generator % size;
    }

    // Only the first size-1 powers get a logarithm, so logTable[0] stays 0.
    for(int i = 0; i < size - 1; i++) {
      this.logTable[this.expTable[i]] = i;
    }

    int[] zeroCoeffs = new int[] {0};
    this.zero = new Polynomial(this, zeroCoeffs);
    int[] oneCoeffs = new int[] {1};
    this.one = new Polynomial(this, oneCoeffs);
  }

  public final Polynomial zero;
  public final Polynomial one;

  public Polynomial monomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    } else if (coefficient == 0) {
      // A zero coefficient returns the shared zero polynomial for any degree, not an array of
      // zeros.
      return this.zero;
    } else {
      // The coefficient goes at index 0, followed by degree zeros; degree 2, coefficient 5 gives
      // {5, 0, 0}.
      int[] coefficients = new int[degree + 1];
      coefficients[0] = coefficient;
      return new Polynomial(this, coefficients);
    }
  }

  public int add(int a, int b) {
    // Example: add(928, 5) = 933 % 929 = 4.
    return (a + b) % 929;
  }

  public int subtract(int a, int b) {
    // Adding 929 first keeps the result non-negative: subtract(2, 5) = 926 % 929 = 926.
    return (a + 929 - b) % 929;
  }

  public int multiply(int a, int b) {
    // Adding logarithms multiplies the powers; with generator 3, multiply(3, 9) adds logs 1 and 2
    // and returns expTable[3] = 27. A zero operand returns 0 directly, since zero has no
    // logarithm.
    return a != 0 && b != 0 ? this.expTable[(this.logTable[a] + this.logTable[b]) % (929 - 1)] : 0;
  }


  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    } else {
      // Exponent 928 minus log a, added to log a, gives 928; so with generator 3, inverse(3) is
      // expTable[927].
      return this.expTable[929 - this.logTable[a] - 1];
    }
  }
}
