/*
 * Checks the kinematics classes. A BODY_FIXED transform is placed by a global position and
 * velocity, and a BODY_RELATIVE transform is updated from it with a local offset, which yields the
 * part's global position and velocity. Further checks cover a pitch rotation and its transpose,
 * attitude angles read back from a TransformationMatrix, and a clone of an MPosition that is
 * independent of the original.
 */
package norvanex.utility.kinematics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransformTest {

    /**
     * The tolerance absorbs rounding such as cos(PI/2), which comes out near 6e-17 rather than 0.
     */
    private static final double EPS = 1e-12;

    private static double[] xyz(Vector3 v) {
        return new double[]{v.x, v.y, v.z};
    }

    /** A body at (1,2,3) turned 90 degrees in yaw, and a part 1 m ahead of it on the body x axis. */
    @Test
    public void bodyRelativeChain() {
        Transform body = new Transform(Transform.BODY_FIXED);
        body.update(new MPosition(new double[]{1, 2, 3, 0, 0, Math.PI / 2}),
                    new MVelocity(2, 0, 0, 0, 0, 1));
        Transform part = new Transform(Transform.BODY_RELATIVE);
        part.update(body, new MPosition(new double[]{1, 0, 0, 0, 0, 0.5}),
                    new MVelocity(0, 0, 2, 1, 0, 0));

        double[] pos = new double[6];
        part.getGlobalPos().get(pos);
        // R*(1,0,0) = (0,1,0), plus (1,2,3); yaw adds up
        assertArrayEquals(new double[]{1, 3, 3, 0, 0, Math.PI / 2 + 0.5}, pos, EPS);
        double[] vel = new double[6];
        part.getGlobalVel().get(vel);
        // w x R*r = (0,0,1) x (0,1,0) = (-1,0,0), plus (2,0,0), plus R*(0,0,2);  R*(1,0,0) + (0,0,1)
        assertArrayEquals(new double[]{1, 0, 2, 0, 1, 1}, vel, EPS);
        // Taking (1,2,3) from (1,3,3) leaves (0,1,0), and undoing the 90 degree yaw turns that
        // into (1,0,0) in the body frame.
        assertArrayEquals(new double[]{1, 0, 0},
                          xyz(body.getLocalPos(new Vector3(1, 3, 3), new Vector3())), EPS);
        // sqrt(1 + 9 + 9) = sqrt(19). The angle entries of the position play no part in the
        // distance.
        assertEquals(Math.sqrt(19), part.getGlobalPos().getDistanceTo(new MPosition()), EPS);
    }

    @Test
    public void rotationRules() {
        RotationMatrix r = new RotationMatrix();
        // A 90 degree pitch carries the x axis to -z. updateTranspose loads the inverse rotation,
        // which brings -z back to x.
        r.update(0, Math.PI / 2, 0);
        assertArrayEquals(new double[]{0, 0, -1}, r.rotate(new double[]{1, 0, 0}), EPS);
        r.updateTranspose(0, Math.PI / 2, 0);
        assertArrayEquals(new double[]{1, 0, 0}, r.rotate(new double[]{0, 0, -1}), EPS);

        Tuple3 att = new Tuple3();
        // The three angles given to the constructor come back unchanged from calculateAttitude.
        new TransformationMatrix(0.1, -0.2, 3.0).calculateAttitude(att);
        assertArrayEquals(new double[]{0.1, -0.2, 3.0}, new double[]{att.getX(), att.getY(), att.getZ()}, EPS);

        MPosition p = new MPosition(new double[]{1, 2, 3, 4, 5, 6});
        MPosition c = (MPosition) p.clone();
        // Changing the clone leaves the original's x and psi as they were.
        c.set(1, 9);
        c.set(6, 9);
        assertEquals(1, p.getX(), 0);
        assertEquals(6, p.getPsi(), 0);
    }
}
