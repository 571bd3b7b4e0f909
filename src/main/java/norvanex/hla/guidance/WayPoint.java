package norvanex.hla.guidance;

//An instance of this class represents a single waypoint

public class WayPoint
{
    //Maximum and minimum values for radius.
    public final double MIN = 50;
    public final double MAX = 500;

	//The current location of the waypoint
    public double X,Y;

	private double R; //Radius in meter
    private double heading = 0; //Heading of boat when arriving waypoint
    private double speed = 1; //Speed of boat when arriving waypoint
	private boolean isLocked = false;
	private double loslen = 50;
     
	public WayPoint(double x, double y)
	{	
		X = x;
		Y = y;
		// A new waypoint starts at the smallest allowed radius.
		R = MIN;
	}

	public double getRadius()
	{
		return R;
	}
    
    /**
     * Clamps to MIN..MAX and then rounds up to a whole metre, e.g. 49 gives 50 and 120.3 gives
     * 121.
     */
    public void setRadius(double r)
    {
	    if(r>MAX)
		r = MAX;
	    else if(r<MIN)
		r = MIN;
	    R = Math.ceil(r);
    }
    
    public double getSpeed()
    {
        return speed;
    }

    public double getHeading()
    {
        return heading;
    }

    public void setHeading(double heading)
    {
        this.heading = heading;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }
    
    public boolean isLocked()
    {
        return isLocked;
    }
    
    public void setLocked(boolean locked)
    {
        isLocked = locked;
    }

	public double getLoslen()
	{
		return loslen;
	}
    
    
    public void setLosLen(double lp)
    {
	    // Zero and negative lengths are ignored and the old value stays.
	    if(lp<=0)
		return;
	    loslen = lp;
    }

}
