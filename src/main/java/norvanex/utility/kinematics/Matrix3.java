package norvanex.utility.kinematics;

/**
 * <p>Description: <code>Matrix3</code> is a  3 by 3 matrix
 */
public class Matrix3 {
    /**
     * Shared and mutable. Calling mult(m1, m2) or setIdentity on IDENTITY changes it for every
     * user.
     */
    final public static Matrix3 IDENTITY = new Matrix3(
                    1, 0, 0,
                    0, 1, 0,
                    0, 0, 1);
    /**
     * gRC holds row R, column C. The constructor takes the values column by column: g11, g21, g31
     * is the first column.
     */
    double g11, g21, g31, g12, g22, g32, g13, g23, g33;

    public Matrix3(){
    }

    public Matrix3(double g11, double g21, double g31,
                   double g12, double g22, double g32,
                   double g13, double g23, double g33){
        this.g11 = g11;
        this.g21 = g21;
        this.g31 = g31;
        this.g12 = g12;
        this.g22 = g22;
        this.g32 = g32;
        this.g13 = g13;
        this.g23 = g23;
        this.g33 = g33;
    }


    /**
     * mult - Multiply a matrix1 by a matrix2 and stores the result in this matrix.
     *
     * @param m1 Matrix3
     * @param m2 Matrix3
     * @return this matrix
     */
    public final Matrix3  mult(Matrix3 m1, Matrix3 m2) {
        // Each element is written as soon as it is computed. If m1 or m2 is this same matrix,
        // later terms read entries that have already been overwritten, so the result is wrong.
        g11 = m1.g11 * m2.g11 + m1.g12 * m2.g21 + m1.g13 * m2.g31;
        g21 = m1.g21 * m2.g11 + m1.g22 * m2.g21 + m1.g23 * m2.g31;
        g31 = m1.g31 * m2.g11 + m1.g32 * m2.g21 + m1.g33 * m2.g31;
        g12 = m1.g11 * m2.g12 + m1.g12 * m2.g22 + m1.g13 * m2.g32;
        g22 = m1.g21 * m2.g12 + m1.g22 * m2.g22 + m1.g23 * m2.g32;
        g32 = m1.g31 * m2.g12 + m1.g32 * m2.g22 + m1.g33 * m2.g32;
        g13 = m1.g11 * m2.g13 + m1.g12 * m2.g23 + m1.g13 * m2.g33;
        g23 = m1.g21 * m2.g13 + m1.g22 * m2.g23 + m1.g23 * m2.g33;
        g33 = m1.g31 * m2.g13 + m1.g32 * m2.g23 + m1.g33 * m2.g33;
        return this;
    }

    /**
     * mult - Multiply this matrix by a vector and stores the result in the vector.
     *
     * @param v Vector3
     */

    public final Vector3 mult(Vector3 v) {
        // All three components are computed before any are written back, so v can be both input
        // and output.
        double x = g11 * v.x + g12 * v.y + g13 * v.z;
        double y = g21 * v.x + g22 * v.y + g23 * v.z;
        double z = g31 * v.x + g32 * v.y + g33 * v.z;
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    /**
     * multAdd - Multiply this matrix by a vector and adds the result to the vector.
     *
     * @param v Vector3
     */

    public final Vector3 multAdd(Vector3 v) {
        double x = g11 * v.x + g12 * v.y + g13 * v.z;
        double y = g21 * v.x + g22 * v.y + g23 * v.z;
        double z = g31 * v.x + g32 * v.y + g33 * v.z;
        v.x += x;
        v.y += y;
        v.z += z;
        return v;
    }

    /**
     * mult - Multiply this matrix by a vector and stores the result in the second vector
     *
     * @param v Vector3
     * @param res Vector3
     */
    public final void mult(Vector3 v, Vector3 res) {
        // Temporaries are used here as well, so res may be the same object as v.
        double x = g11 * v.x + g12 * v.y + g13 * v.z;
        double y = g21 * v.x + g22 * v.y + g23 * v.z;
        double z = g31 * v.x + g32 * v.y + g33 * v.z;
        res.x = x;
        res.y = y;
        res.z = z;
    }

    /**
     * multAdd - Multiply this matrix by a vector and adds the result to the second vector
     *
     * @param v Vector3
     * @param res Vector3
     */
    public final void multAdd(Vector3 v, Vector3 res) {
        double x = g11 * v.x + g12 * v.y + g13 * v.z;
        double y = g21 * v.x + g22 * v.y + g23 * v.z;
        double z = g31 * v.x + g32 * v.y + g33 * v.z;
        res.x += x;
        res.y += y;
        res.z += z;
    }

    /**
     * multT - Multiply a matrix transpose by a vector and stores the result in the vector.
     *
     * @param v Vector3
     */
    public final Vector3 multT(Vector3 v) {
        // Uses the columns as rows, which multiplies by the transpose. For a pure rotation that is
        // the inverse rotation.
        double x = g11 * v.x + g21 * v.y + g31 * v.z;
        double y = g12 * v.x + g22 * v.y + g32 * v.z;
        double z = g13 * v.x + g23 * v.y + g33 * v.z;
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    /**
     * Same as multT, but the transposed product is added to v instead of replacing it.
     */
    public final Vector3 multTAdd(Vector3 v) {
        double x = g11 * v.x + g21 * v.y + g31 * v.z;
        double y = g12 * v.x + g22 * v.y + g32 * v.z;
        double z = g13 * v.x + g23 * v.y + g33 * v.z;
        v.x += x;
        v.y += y;
        v.z += z;
        return v;
    }

    /**
     * multT - Multiply a matrix transpose by a vector and stores the result in the second vector.
     *
     * @param v Vector3
     * @param res Vector3
     */
    public final void multT(Vector3 v, Vector3 res) {
        double x = g11 * v.x + g21 * v.y + g31 * v.z;
        double y = g12 * v.x + g22 * v.y + g32 * v.z;
        double z = g13 * v.x + g23 * v.y + g33 * v.z;
        res.x = x;
        res.y = y;
        res.z = z;
    }

    /**
     * multTAdd - Multiply a matrix transpose by a vector and adds the result to the second vector.
     *
     * @param v Vector3
     * @param res Vector3
     */
    public final void multTAdd(Vector3 v, Vector3 res) {
        double x = g11 * v.x + g21 * v.y + g31 * v.z;
        double y = g12 * v.x + g22 * v.y + g32 * v.z;
        double z = g13 * v.x + g23 * v.y + g33 * v.z;
        res.x += x;
        res.y += y;
        res.z += z;
    }

    /**
     * setIdentity
     */
    public final void setIdentity() {
        g11 = 1;
        g21 = 0;
        g31 = 0;
        g12 = 0;
        g22 = 1;
        g32 = 0;
        g13 = 0;
        g23 = 0;
        g33 = 1;
    }

}
