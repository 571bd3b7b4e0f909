/*
 * Runs a federate for vessels, winches, winch groups, optional rigid body systems, line ends,
 * ballast controls and tensioner controls on a daemon worker thread. It also takes numbered
 * commands from a UI and passes them to the matching controllers. The worker's HLAApp hooks build
 * the controllers from the configuration, discover their federation objects and then update every
 * valid controller on each time step while holding a shared monitor. The lists must be filled by
 * publishAndSubscribeObjects before the discovery and step hooks walk them. Public methods turn
 * 1-based numbers into list indices after range and validity checks. Status snapshots go to
 * property change listeners at most once per 0.05 of simulation time.
 */
package norvanex.hla.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import norvanex.hla.app.HLAApp;
import norvanex.hla.app.HLAException;
import norvanex.hla.config.BallastControlConfig;
import norvanex.hla.config.BodyConfig;
import norvanex.hla.config.HLAControllerConfiguration;
import norvanex.hla.config.LineEndConfig;
import norvanex.hla.config.TensionerControlConfig;
import norvanex.hla.config.WinchConfig;
import norvanex.hla.config.WinchGroupConfig;
import norvanex.hla.fom.MOPConnectionPoint;
import norvanex.hla.rigid.AbstractBodyController;
import norvanex.hla.rigid.AbstractBodyPart;
import norvanex.hla.rigid.BodyVelocityController;
import norvanex.hla.rigid.CommandSignal;
import norvanex.hla.rigid.PrescribedBodyPart;
import norvanex.hla.rigid.RigidBodySystemsBuilder;
import norvanex.hla.utility.AbstractHLACommunicator;
import norvanex.utility.haptic.Haptic;
import norvanex.utility.joystick.Joysticks;

/**
 * Only one instance exists, reached through getInstance. The controller holders are created empty
 * in the constructor. The other lists stay null until the worker fills them, and stay null for
 * good when their configuration is empty.
 */
public class Controller {
	/**
	 * Daemon thread that runs HLAWorker, so it does not keep the JVM alive on its own.
	 */
	private Thread _hlaWorker;
	private BodyControllers _bodyControllers;
	private WinchControllers _winchControllers;
	private WinchGroupControllers _winchGroupControllers;
	/**
	 * Rigid body parts built from the rigid body configuration; null when that configuration is
	 * absent or not yet built.
	 */
	private List _rbSystems;
	/**
	 * Flat list of the communicators of every rigid body part, used by the register, initialise
	 * and discover hooks; null without rigid body systems.
	 */
	private List _rbCommunicators;
	/**
	 * ConnectableLineEnd objects. Null when no line ends are configured, which also switches off
	 * connection point discovery and connection point updates.
	 */
	private List _lineEnds;
	private List _ballastCtrls;
	private List tensionerCtrls;
	/**
	 * Private lock handed to every controller at construction. It is held for a full time step and
	 * notified with notifyAll at the end of each step.
	 */
	private Object _monitor
	   = new Object();

	/**
	 * Caller-supplied object that is notified once discovery has finished, so a thread waiting on
	 * it can go on.
	 */
	private Object _synchronizedMonitor;

	private HLAControllerConfiguration _hlaConfig;
	/**
	 * Told through endSimulation when the run finishes.
	 */
	private ControllerCommandUI _ui;
	private static Controller _instance;

	/**
	 * Set to timeNow at the start of every time step by the worker thread; read by getHLATime.
	 */
	private double hlaTime = 0.0;
	/**
	 * Simulation time of the last status broadcast. It is static and starts at 0.0, so the first
	 * broadcast comes once timeNow exceeds 0.05.
	 */
	static double timeLast;

	/**
	 * The holders are created before the worker thread, because the worker's hooks add to them.
	 * The thread starts at once, so the simulation run begins during construction.
	 */
	private Controller( HLAControllerConfiguration clc, Object monitor, ControllerCommandUI ui ) {
		_hlaConfig = clc;
		_ui = ui;
		_synchronizedMonitor = monitor;
		_bodyControllers = new BodyControllers();
		_winchControllers = new WinchControllers();
		_winchGroupControllers = new WinchGroupControllers();
		_hlaWorker = new Thread( new HLAWorker() );
		_hlaWorker.setDaemon( true );
		_hlaWorker.start();
	}
	/**
	 * Only the first call builds the instance and starts the worker; later calls ignore their
	 * arguments and return the existing one.
	 */
	public static Controller getInstance( HLAControllerConfiguration clc, Object monitor,
			                                 ControllerCommandUI ui ) {
		if( _instance == null ) {
			_instance = new Controller( clc, monitor, ui );
		}
		return _instance;
	}

	/**
	 * Returns null until the three-argument getInstance has been called.
	 */
	public static Controller getInstance() {
		return _instance;
	}

	public norvanex.hla.config.HLAControllerConfiguration getHLAConfiguration() {
		return _hlaConfig;
	}

	/**
	 * The returned list is the live field, not a copy; it is null when no rigid body systems are
	 * configured.
	 */
	public java.util.List getRigidBodySystems() {
		return _rbSystems;
	}

	public java.util.List getConnectableLineEnds() {
		return _lineEnds;
	}

	public java.util.List getBallastControls() {
		return _ballastCtrls;
	}

	public java.util.List getTensionerControls() {
		return tensionerCtrls;
	}

	/**
	 * Body numbers are 1-based. Only a position-controlled body takes the reference position; for
	 * other controller types the call does nothing once the checks pass.
	 */
	public void setRefPos( int body, norvanex.hla.controller.BodyRefPos brp, double d ) throws IllegalArgumentException {
		checkBodyInList(body);
		AbstractVesselController vc = _bodyControllers.getController( body-1 );
		if( (vc instanceof VesselPositionController) ) {
			((VesselPositionController)vc).setRefPos( brp, d );
		}
	}

	/**
	 * Works for any controller type, unlike setRefPos and stopBody.
	 */
	public BodyRefPos getRefPos(int body) throws IllegalArgumentException {
		checkBodyInList(body);
		return _bodyControllers.getController( body-1 ).getBodyRefPos();
	}

	/**
	 * Stops only position-controlled bodies; for any other type the call returns without effect
	 * after the checks.
	 */
	public void stopBody(int body) throws IllegalArgumentException {
		checkBodyInList(body);
		AbstractVesselController vc = _bodyControllers.getController( body-1 );
		if( (vc instanceof VesselPositionController) ) {
			((VesselPositionController)vc).stopBody();
		}
	}

	public String getBodyID(int body) throws IllegalArgumentException {
		checkBodyInList(body);
		return _bodyControllers.getController( body-1 ).getID();
	}

	/**
	 * Refreshes the stored BodyInfo records from their controllers and returns them. The same
	 * objects are reused on every call.
	 */
	public BodyInfo[] getBodyInfo() {
		return _bodyControllers.getBodyInfo();
	}

	/**
	 * Rejects numbers outside 1..size and bodies whose controller is not valid. With three bodies,
	 * 0 and 4 fail the range test, while 2 passes and maps to list index 1.
	 */
	private void checkBodyInList( int body ) throws IllegalArgumentException {
		if( body<1 || body > _bodyControllers.size() ) {
			throw new IllegalArgumentException( "MOPBody number '"+body+"'  doesn't exist in list.\n" );
		}
		if( !_bodyControllers.getController( body-1 ).isValid() ){
			String id = _bodyControllers.getController( body-1 ).getID();
			throw new IllegalArgumentException( "Reference Point '"+id+"' isn't an active object in Federation" );
		}
	}

	/**
	 * Casts to WinchPositionController. The number must therefore name a winch whose control type
	 * was neither velocity nor haptic, or the cast throws ClassCastException.
	 */
	public void runWinch( int winch, double length, double vel ) {
		checkWinchInList( winch );
		((WinchPositionController)_winchControllers.getController(winch-1)).runWinch( length, vel );
	}

	/**
	 * Works on any winch controller type.
	 */
	public void stopWinch( int winch ) {
		checkWinchInList( winch );
		_winchControllers.getController( winch-1 ).stopWinch();
	}

	public String getWinchID( int winch ) throws IllegalArgumentException {
		checkWinchInList( winch );
		return _winchControllers.getController( winch-1 ).getID();
	}

	public SingleWinchInfo[] getWinchInfo() {
		return _winchControllers.getWinchInfo();
	}

	/**
	 * Same two checks as for bodies: 1-based range first, then the controller's validity, with the
	 * id given in the message.
	 */
	private void checkWinchInList( int winch ) throws IllegalArgumentException {
		if( winch<1 || winch > _winchControllers.size() ) {
			throw new IllegalArgumentException( "Winch number '"+winch+"'  doesn't exist in list.\n" );
		}
	   if( !_winchControllers.getController( winch-1 ).isValid() ){
			String id = _winchControllers.getController( winch-1 ).getID();
			throw new IllegalArgumentException( "Winch '"+id+"' isn't an active object in Federation" );
		}
	}

	/**
	 * Commands and id lookups check both range and validity.
	 */
	public String getWinchGroupID( int winchGroup ) {
		checkWinchGroupInList( winchGroup, true );
		return _winchGroupControllers.getController( winchGroup-1 ).getID();
	}

	public void runWinchGroup( int winchGroup, double length, double vel ) {
		checkWinchGroupInList( winchGroup, true );
		_winchGroupControllers.getController( winchGroup-1 ).runWinchGroup( length, vel );
	}

	public void runWinchGroup( int winchGroup, SingleWinchInfo[] winches, boolean twoPhaseRun ) {
		checkWinchGroupInList( winchGroup,true );
		_winchGroupControllers.getController( winchGroup-1 ).runWinchGroup( winches, twoPhaseRun );
	}

	public void stopWinchGroup( int winchGroup ) {
		checkWinchGroupInList( winchGroup, true );
		_winchGroupControllers.getController( winchGroup-1 ).stopWinchGroup();
	}

	public WinchGroupInfo[] listWinchGroups() {
		return _winchGroupControllers.listWinchGroups();
	}

	/**
	 * Passes false, so the winch details of a disabled group can still be read.
	 */
	public SingleWinchInfo[] getWinchGroupInfo( int winchGroup ) {
		checkWinchGroupInList( winchGroup,false );
		return _winchGroupControllers.getController( winchGroup-1 ).getWinchGroupInfo();
	}

	/**
	 * checkForValid skips the validity test when false; the range test always runs.
	 */
	private void checkWinchGroupInList( int winchGroup,
												   boolean checkForValid ) throws IllegalArgumentException {
		if( winchGroup<1 || winchGroup > _winchGroupControllers.size() ) {
			throw new IllegalArgumentException( "Winchgroup number '"+winchGroup+"'  doesn't exist in list.\n" );
		}
		if( checkForValid ){
			if( !_winchGroupControllers.getController( winchGroup-1 ).isValid() ){
				String id = _winchGroupControllers.getController( winchGroup-1 ).getID();
				throw new IllegalArgumentException( "Winchgroup '"+id+"' is disabled" );
			}
		}
	}

	/**
	 * Does no range or validity check, so the number must lie within 1..body count or List.get
	 * throws IndexOutOfBoundsException. Returns null for bodies not under force control.
	 */
	public ThrusterAllocationInfo getThrusterInfo( int body ) {
		AbstractVesselController vc = _bodyControllers.getController( body-1 );
		if( vc instanceof VesselForceController ) {
			return ((VesselForceController)vc).getThrusterInfo();
		} else {
			return null;
		}
	}

	public double getHLATime() {
		return hlaTime;
	}

	/**
	 * Keeps each vessel controller beside its BodyInfo record. Entry i of indexList pairs with the
	 * record whose 1-based index is i+1.
	 */
	private static class BodyControllers {
		private java.util.List indexList = new ArrayList();
		private java.util.List bodyInfoList = new ArrayList();

	   public void addBodyController( AbstractVesselController bc, BodyConfig bconf ) {
			indexList.add( bc );
			// size() is read after the add, so the first body's record gets index 1, matching the
			// numbers used by the public methods.
			bodyInfoList.add( new BodyInfo( size(), bconf ) );
		}

		public AbstractVesselController getController( int index ) {
			return (AbstractVesselController) indexList.get( index );
		}

		public void clearLists() {
			indexList.clear();
			bodyInfoList.clear();
		}

		public int size() {
			return indexList.size();
		}

		/**
		 * Copies reference and body position and velocity, brake request and moving flag into each
		 * stored record. Status is ACTIVE when the controller is valid and DISABLED otherwise.
		 */
		public BodyInfo[] getBodyInfo() {
			for( int i=0; i<bodyInfoList.size(); i++ ) {
				BodyInfo bi = (BodyInfo) bodyInfoList.get( i );
				// Record indices are 1-based, hence the -1.
				AbstractVesselController vc = getController( bi.getIndex()-1 );
				bi.setRefPos( vc.getPosition() );
				bi.setRefVel( vc.getVelocity() );
				bi.setBodyPos( vc.getBodyPosition() );
				bi.setBodyVel( vc.getBodyVelocity() );
				bi.setBrakeRequested( vc.is_stopRequested() );
				bi.setMoving( getController( bi.getIndex()-1 ).isMoving() );
				String status = "DISABLED";
				if( getController( bi.getIndex()-1 ).isValid() ) {
					status = "ACTIVE";
				}
				bi.setStatus( status );
			}
			return (BodyInfo[]) bodyInfoList.toArray( new BodyInfo[0] );
		}
	}

	/**
	 * Same pairing of controllers and records as for bodies, here for single winches.
	 */
	private static class WinchControllers {
		private java.util.List indexList = new ArrayList();
		private java.util.List winchInfoList = new ArrayList();

	   public void addWinchController( AbstractWinchController wc, WinchConfig wconf ) {
			indexList.add( wc );
			// Index is taken after the add, so the first winch is number 1.
			winchInfoList.add( new SingleWinchInfo( this.size(), wconf ) );
		}

		public AbstractWinchController getController( int index ) {
			return (AbstractWinchController) indexList.get( index );
		}

		public void clearLists() {
			indexList.clear();
			winchInfoList.clear();
		}

		public int size() {
			return indexList.size();
		}

		/**
		 * The wanted velocity shown is the controller's velocity limit; status follows the same
		 * ACTIVE or DISABLED rule as for bodies.
		 */
		public SingleWinchInfo[] getWinchInfo() {
			for( int i=0; i<winchInfoList.size(); i++ ) {
				SingleWinchInfo swi = (SingleWinchInfo) winchInfoList.get( i );
				AbstractWinchController wc = getController( swi.getIndex()-1 );
				swi.setMinWinchLength( wc.getMinWinchLength() );
				swi.setCurrentVelocity( wc.getVelocity() );
				swi.setCurrentWinchLength( wc.getWinchLength() );
				swi.setWantedVelocity( wc.getVelLim() );
				swi.setMoving( wc.isMoving() );
				swi.setBrakeRequested( wc.is_stopRequested() );
				String status = "DISABLED";
				if( wc.isValid() ) {
					status = "ACTIVE";
				}
				swi.setStatus( status );
			}
			return (SingleWinchInfo[]) winchInfoList.toArray( new SingleWinchInfo[0] );
		}
	}

	/**
	 * Pairs winch group controllers with WinchGroupInfo records, each holding the group id and its
	 * element count at the time of the add.
	 */
	private static class WinchGroupControllers {
		private ArrayList indexList = new ArrayList(); 
		private ArrayList winchGroupInfoList = new ArrayList();

	   public void addWinchGroupController( WinchGroupController wgc ) {
			indexList.add( wgc );
			// Uses the post-add size, so indices start at 1.
			winchGroupInfoList.add( new WinchGroupInfo( size(), wgc.getID(), wgc.getNrOfElements() ) );
		}

		public WinchGroupController getController( int index ) {
			return (WinchGroupController) indexList.get( index );
		}

		public void clearLists() {
			indexList.clear();
			winchGroupInfoList.clear();
		}

		public int size() {
			return indexList.size();
		}

		/**
		 * Group velocity, length, wanted values, moving flag and brake flag come from the group's
		 * first winch, swi[0], so each group needs at least one element here. Maximum velocity and
		 * status come from the group controller itself.
		 */
		public WinchGroupInfo[] listWinchGroups() {
			for( int i=0; i<winchGroupInfoList.size(); i++ ) {
				WinchGroupInfo wgi = (WinchGroupInfo) winchGroupInfoList.get( i );
				WinchGroupController wgc = getController( wgi.getIndex()-1 );

				SingleWinchInfo[] swi = wgc.getWinchGroupInfo();
				wgi.setCurrentVelocity( swi[0].getCurrentVelocity() );
				wgi.setCurrentWinchLength( swi[0].getCurrentWinchLength() );
				wgi.setWantedVelocity( swi[0].getWantedVelocity() );
				wgi.setWantedLength( swi[0].getWantedLength() );
				wgi.setMoving( swi[0].isMoving() );
				wgi.setBrakeRequested( swi[0].isBrakeRequested() );
				wgi.setMaxVelocity( wgc.getMaxGroupVelocity() );
				String status = "DISABLED";
				if( getController( wgi.getIndex()-1 ).isValid() ) {
					status = "ACTIVE";
				}
				wgi.setStatus( status );
			}
			return (WinchGroupInfo[]) winchGroupInfoList.toArray( new WinchGroupInfo[0] );
		}
	}

	/**
	 * Federate worker. It extends HLAApp for the federation connection and time stepping, and is
	 * the Runnable the outer constructor starts.
	 */
	private class HLAWorker
		extends HLAApp
		implements Runnable {

		/**
		 * Set during discovery when a velocity- or force-controlled vessel, a velocity winch or a
		 * rigid body velocity controller exists. Only then are joysticks polled each step.
		 */
		private boolean isJoystickLoaded = false;

		/**
		 * Reads host, port, federation, controller name and time step from _hlaConfig, which the
		 * outer constructor assigns before creating this worker.
		 */
		public HLAWorker() {
			super( _hlaConfig.getRTIhost(),
					 _hlaConfig.getRTIport(),
					 _hlaConfig.getFederationName(),
					 _hlaConfig.getControllerName(),
					 _hlaConfig.getTimeStep() );
		}

		/**
		 * Once runSimulation returns, the three controller holders are emptied. Every later
		 * numbered command then fails the range check.
		 */
		public void run() {
			runSimulation( false );

			_bodyControllers.clearLists();
			_winchControllers.clearLists();
			_winchGroupControllers.clearLists();
		}

		/**
		 * Builds controllers in this order: vessels, single winches, winch groups, rigid body
		 * systems, line ends, ballast controls and tensioner controls. Configuration order becomes
		 * the 1-based numbering used by the public methods.
		 */
		protected void publishAndSubscribeObjects()
			throws HLAException {
			HLAUtil.getInstance().publishAndSubscribe();
			java.util.List bodies = _hlaConfig.getBodies();
			for( java.util.Iterator iter = bodies.iterator(); iter.hasNext(); ) {
				BodyConfig bconf = (BodyConfig) iter.next();
				AbstractVesselController vc = null;

				// Vessel control types are matched case-sensitively. A type matching none of the
				// four strings leaves vc null, and that null is still added to the list.
				if( bconf.getControlType().equals( "position" ) )
				{
					vc = new VesselPositionController( bconf, _hlaConfig.getTimeStep(), _monitor );
				}

				if( bconf.getControlType().equals( "velocity" ) )
				{
					// Velocity and force control get joystick command signals; position and
					// guidance control do not.
					CommandSignal[] cs = createCommandSignals( bconf, "velocity" );

					vc = new VesselVelocityController( bconf, _hlaConfig.getTimeStep(),
																 _monitor, cs );
				}

				if( bconf.getControlType().equals( "force" ) )
				{
					CommandSignal[] cs = createCommandSignals( bconf, "force" );
					vc = new VesselForceController( bconf, _hlaConfig.getTimeStep(), _monitor, cs );
				}


				if( bconf.getControlType().equals( "guidance" ) )
				{
					vc = new VesselGuidanceController( bconf, _hlaConfig.getTimeStep(),
																  _monitor );
				}

				_bodyControllers.addBodyController( vc, bconf );
			}

			java.util.List winches = _hlaConfig.getWinches();
			for( java.util.Iterator iter = winches.iterator(); iter.hasNext(); ) {
				WinchConfig winchConf = (WinchConfig) iter.next();
				// Winch types are matched ignoring case. Anything other than velocity or haptic
				// falls through to position control.
				if( winchConf.getControlType().equalsIgnoreCase( "velocity" ) )
				{
					// Registers the signal with the shared Joysticks instance so joystick updates
					// reach this winch.
					CommandSignal cs = new CommandSignal( winchConf.getId(),  3 );
					cs.flipDirection( winchConf.getFlipDir() );
					Joysticks.getInstance().addCommandSignal( cs );

					WinchVelocityController wvc = new WinchVelocityController( winchConf.getId(),
																						    winchConf.getVmax(),
																						    winchConf.getAtime(),
																						    winchConf.getLineLength(),
																						    _hlaConfig.getTimeStep(),
																						    _monitor, cs );
					wvc.setMinWinchLength( winchConf.getMinLength() );
					_winchControllers.addWinchController( wvc, winchConf );
				}
				else if( winchConf.getControlType().equalsIgnoreCase( "haptic" ) )
				{
					WinchHapticController whc = new WinchHapticController( winchConf.getId(),
																						    winchConf.getVmax(),
																						    winchConf.getAtime(),
																						    winchConf.getLineLength(),
																						    winchConf.getFlipDir(),
																						    _hlaConfig.getTimeStep(),
																						    _monitor );
					whc.setMinWinchLength( winchConf.getMinLength() );
					_winchControllers.addWinchController( whc, winchConf );
				}
				else
				{
					WinchPositionController wpc = new WinchPositionController( winchConf.getId(),
						  																		  winchConf.getVmax(),
																							     winchConf.getAtime(),
																							     winchConf.getLineLength(),
																							     _hlaConfig.getTimeStep(),
																							     _monitor );
					wpc.setMinWinchLength( winchConf.getMinLength() );
					_winchControllers.addWinchController( wpc, winchConf );
				}
			}

			// Each group builds its own elements from its nested winch configurations; these are
			// separate from the single winch controllers above.
			java.util.List winchGroups = _hlaConfig.getWinchGroups();
			for( java.util.Iterator iter = winchGroups.iterator(); iter.hasNext(); ) {
				WinchGroupConfig winchGroupInfo = (WinchGroupConfig) iter.next();
				WinchGroupController wgc = new WinchGroupController( winchGroupInfo.getId(), _monitor );

				java.util.Iterator itWinches = winchGroupInfo.getWinches().iterator();
				while( itWinches.hasNext() )
				{
					WinchConfig winchInfo = (WinchConfig) itWinches.next();
					wgc.addWinchGroupElement( new WinchGroupElement( winchInfo.getId(),
					                                                 winchInfo.getVmax(),
					                                                 winchInfo.getAtime(),
					                                                 winchInfo.getLineLength(),
					                                                 _hlaConfig.getTimeStep(),
					                                                 wgc  ) );
				}
				_winchGroupControllers.addWinchGroupController( wgc );
			}

			HLAUtil.getInstance().publishAndSubscribe();
			if( _hlaConfig.getRigidBodySystemsConfiguration() != null )
			{
				RigidBodySystemsBuilder rbsb = new RigidBodySystemsBuilder( _hlaConfig.getRigidBodySystemsConfiguration() );
				_rbSystems = rbsb.buildSystems();

					// Collects the communicators of every part so the later hooks can walk one
					// flat list.
					_rbCommunicators = new ArrayList();
					for( java.util.Iterator iter = _rbSystems.iterator(); iter.hasNext(); ) {
						PrescribedBodyPart part = (PrescribedBodyPart) iter.next();
						_rbCommunicators.addAll( part.getCommunicators() );
					}
			}



			// The configured list must not be null. An empty list leaves _lineEnds null, and the
			// discover and step code test that null.
			java.util.List lineEnds =_hlaConfig.getLineEnds();
			if( !lineEnds.isEmpty() )
			{
				_lineEnds = new ArrayList();
				for( java.util.Iterator iter = lineEnds.iterator(); iter.hasNext(); ) {
					LineEndConfig lec = (LineEndConfig) iter.next();
					ConnectableLineEnd cle = new ConnectableLineEnd( lec.getId() );
					_lineEnds.add( cle );
				}
			}

			java.util.List ballastCtrlConfigs =_hlaConfig.getBallastControlConfigs();
			if( !ballastCtrlConfigs.isEmpty() )
			{
				_ballastCtrls = new ArrayList();
				for( java.util.Iterator iter = ballastCtrlConfigs.iterator(); iter.hasNext(); ) {
					BallastControlConfig bcc = (BallastControlConfig) iter.next();
					BallastControl bc = new BallastControl( bcc.getId() );
					_ballastCtrls.add( bc );
				}
			}

			java.util.List tensionerCtrlConfigs =_hlaConfig.getTensionerControlConfigs();
			if( !tensionerCtrlConfigs.isEmpty() )
			{
				tensionerCtrls = new ArrayList();
				for( java.util.Iterator iter = tensionerCtrlConfigs.iterator(); iter.hasNext(); ) {
					TensionerControlConfig bcc = (TensionerControlConfig) iter.next();
					TensionerControl bc = new TensionerControl( bcc.getId() );
					tensionerCtrls.add( bc );
				}
			}
		}

		/**
		 * Builds x, y and yaw signals named after type, such as force_x, force_y and force_yaw,
		 * plus force_z for an ROV. An ROV thus gets four signals and other bodies three. Each
		 * signal is flipped as the body configuration says and registered with Joysticks.
		 */
		private CommandSignal[] createCommandSignals( BodyConfig bconf, String type ) {
			CommandSignal cx = new CommandSignal( type+"_x", 0 );
			CommandSignal cy = new CommandSignal( type+"_y", 1 );
			CommandSignal cdir = new CommandSignal( type+"_yaw", 5 );
			cx.flipDirection( bconf.isFlip_x() );
			cy.flipDirection( bconf.isFlip_y() );
			cdir.flipDirection( bconf.isFlip_dir() );

			CommandSignal[] cs = null;
			if( bconf.isROV() )
			{
				CommandSignal cz = new CommandSignal( type+"_z", 2 );
				cz.flipDirection( bconf.isFlip_z() );
				cs = new CommandSignal[]{ cx, cy, cz, cdir };
			}
			else
			{
				cs = new CommandSignal[]{ cx, cy, cdir };
			}
			for( int i=0; i<cs.length; i++ )
			{
				CommandSignal c = cs[i];
				Joysticks.getInstance().addCommandSignal( c );
			}
			return cs;
		}

		/**
		 * Registers federation objects only for rigid body communicators and force-controlled
		 * vessels.
		 */
		protected void registerObjects()
			throws HLAException {
			if( _rbCommunicators != null )
			{
				AbstractHLACommunicator com = null;
				for( java.util.Iterator iter = _rbCommunicators.iterator(); iter.hasNext(); ) {
					com = (AbstractHLACommunicator) iter.next();
					com.registerObjetcs();
				}
			}


			if( _bodyControllers != null )
			{
				for( int i=0; i<_bodyControllers.size(); i++ )
				{
					AbstractVesselController vc = _bodyControllers.getController( i );
					if( vc instanceof VesselForceController )
					{
						((VesselForceController)vc).registerObjects();
					}
				}
			}
		}

	/**
	 * Initialises the same two groups that registerObjects handled: rigid body communicators and
	 * force-controlled vessels.
	 */
	protected void initializeObjects()
		throws HLAException {
		if( _rbCommunicators != null )
		{
			AbstractHLACommunicator com = null;
			for( java.util.Iterator iter = _rbCommunicators.iterator(); iter.hasNext(); ) {
				com = (AbstractHLACommunicator) iter.next();
				com.initializeObjects();
			}

		}
		if( _bodyControllers != null )
		{
			for( int i=0; i<_bodyControllers.size(); i++ )
			{
				AbstractVesselController vc = _bodyControllers.getController( i );
				if( vc instanceof VesselForceController )
				{
					((VesselForceController)vc).initializeObjects();
				}
			}
		}

	}

	/**
	 * Has every controller and communicator discover its federation object and works out whether
	 * joysticks are needed. Last, it notifies the caller's monitor, so that notification marks the
	 * end of discovery.
	 */
	protected void discoverObjects()
	  throws HLAException {
			for( int i=0; i<_bodyControllers.size(); i++ )
			{
				AbstractVesselController vc = _bodyControllers.getController( i );
				if( vc instanceof VesselVelocityController
					 || vc instanceof VesselForceController )
				{
				   isJoystickLoaded = true;
				}
				vc.discoverObjects();
			}

			for( int i=0; i<_winchControllers.size(); i++ )
			{
				AbstractWinchController wc = _winchControllers.getController( i );
				if( wc instanceof WinchVelocityController )
				{
					isJoystickLoaded = true;
				}
				wc.discoverObject();
			}

			for( int i=0; i<_winchGroupControllers.size(); i++ )
			{
				WinchGroupController wgc = _winchGroupControllers.getController( i );
				wgc.discoverObject();
			}


			if( _rbCommunicators != null )
			{
				AbstractHLACommunicator com = null;
				for( java.util.Iterator iter = _rbCommunicators.iterator(); iter.hasNext(); ) {
					com = (AbstractHLACommunicator) iter.next();
					com.discoverObjects();
				}
			}

			if( _rbSystems != null )
			{
				java.util.Iterator iter = _rbSystems.iterator();
				while( iter.hasNext() )
				{
					PrescribedBodyPart body = (PrescribedBodyPart)iter.next();
					java.util.Iterator controlit = body.getControllers().iterator();
					while( controlit.hasNext() )
					{
						AbstractBodyController bc = (AbstractBodyController)controlit.next();
						if( bc instanceof BodyVelocityController )
						{
						   isJoystickLoaded = true;
						}
					}
				}
			}

			if( _lineEnds != null )
	   	{
				// Connection points are searched for only when line ends are configured; the step
				// code updates them under the same condition.
				int[] connectionPoints = helper.getObjects( MOPConnectionPoint.getInstance().classHandle() );
				System.out.println( "Got "+ connectionPoints.length +" connectionPoints" );
				for( int iobj=0; iobj<connectionPoints.length; iobj++ )
	         {
					String id = helper.getObjectName( connectionPoints[iobj] );
					ConnectionPoint cp = new ConnectionPoint( id );
					cp.getHLACommunicator().discoverObjects();
					ConnectionPoints.getInstance().addPoint( cp );
				}
			}

			if( _lineEnds != null )
			{
				java.util.Iterator iter = _lineEnds.iterator();
				while( iter.hasNext() )
				{
					ConnectableLineEnd cle = (ConnectableLineEnd)iter.next();
					// Each end is also added to the shared ConnectableLineEnds registry before it
					// discovers its object.
					ConnectableLineEnds.getInstance().addEnd( cle );
					cle.getHLACommunicator().discoverObjects();
				}
			}

			if( _ballastCtrls != null )
			{
				java.util.Iterator iter = _ballastCtrls.iterator();
				while( iter.hasNext() )
				{
					BallastControl bc = (BallastControl)iter.next();
					bc.getHLACommunicator().discoverObjects();
				}
			}

			if( tensionerCtrls != null )
			{
				java.util.Iterator iter = tensionerCtrls.iterator();
				while( iter.hasNext() )
				{
					TensionerControl tc = (TensionerControl)iter.next();
					tc.getHLACommunicator().discoverObjects();
				}
			}


			// notify wakes a single thread waiting on the caller's monitor and must be called
			// while holding its lock.
			synchronized( _synchronizedMonitor ){
				_synchronizedMonitor.notify();
			}

		}

		/**
		 * Holds _monitor for the whole step and updates in a fixed order. Vessels come first, then
		 * joystick and haptic input, winches, groups, rigid bodies, connection points, line ends,
		 * ballast, tensioners and finally force controllers.
		 */
		protected void doTimeStepWork( int istep, double timeNow, double timeNext )
			throws HLAException {
			hlaTime = timeNow;

				synchronized( _monitor ) {

					for( int i=0; i<_bodyControllers.size(); i++ )
					{
						AbstractVesselController bc = _bodyControllers.getController( i );
						if( bc.isValid() )
						{
							bc.updateAttributes( istep );
						}
					}

					// Input devices are read after vessel attributes and before winch attributes
					// are updated.
					updateJoystick();

					updateHaptic();

					for( int i=0; i<_winchControllers.size(); i++ )
					{
						AbstractWinchController wc = _winchControllers.getController( i );
						if( wc.isValid() )
						{
							wc.updateAttributes( istep );
						}
					}

						for( int i=0; i<_winchGroupControllers.size(); i++ )
					{
						WinchGroupController wgc = _winchGroupControllers.getController( i );
						if( wgc.isValid() )
						{
							wgc.updateAttributes( istep );
						}
					}

					// Tests the configuration rather than _rbSystems; publishAndSubscribeObjects
					// sets _rbSystems whenever that configuration is present.
					if( _hlaConfig.getRigidBodySystemsConfiguration() != null )
					{
						java.util.Iterator iter = _rbSystems.iterator();
						while( iter.hasNext() )
						{
							AbstractBodyPart part = (AbstractBodyPart)iter.next();
							part.update( istep, timeNow, timeNext );
						}

					}

					if( _lineEnds != null )
					{
						java.util.Iterator iter = ConnectionPoints.getInstance().getPoints().iterator();
						while( iter.hasNext() )
						{
							ConnectionPoint cp = (ConnectionPoint)iter.next();
							cp.getHLACommunicator().update( istep, timeNow, timeNext );
						}
					}

					if( _lineEnds != null )
					{
						java.util.Iterator iter = _lineEnds.iterator();
						while( iter.hasNext() )
						{
							ConnectableLineEnd cle = (ConnectableLineEnd)iter.next();
							cle.getHLACommunicator().update( istep, timeNow, timeNext );
						}
					}

					if( _ballastCtrls != null )
					{
						java.util.Iterator iter = _ballastCtrls.iterator();
						while( iter.hasNext() )
						{
							BallastControl bc = (BallastControl)iter.next();
							bc.getHLACommunicator().update( istep, timeNow, timeNext );
						}
					}

					if( tensionerCtrls != null )
					{
						java.util.Iterator iter = tensionerCtrls.iterator();
						while( iter.hasNext() )
						{
							TensionerControl bc = (TensionerControl)iter.next();
							bc.getHLACommunicator().update( istep, timeNow, timeNext );
						}
					}

					// Force-controlled vessels get a second update after every other object has
					// been updated in this step.
					for( int i=0; i<_bodyControllers.size(); i++ )
					{
						AbstractVesselController bc = _bodyControllers.getController( i );
						if( bc instanceof VesselForceController )
						{
							((VesselForceController)bc).update();
						}
					}


					// Broadcasts at most once per 0.05 of simulation time. With timeLast at 0.0
					// and a 0.02 step, 0.06 is the first time to pass, then 0.12.
					if( timeNow > timeLast+0.05 )
					{
						timeLast = timeNow;

						BodyInfo[] bodies = getBodyInfo();
						// With a null old value, PropertyChangeSupport fires every time. Listeners
						// run on the worker thread while _monitor is still held.
						firePropertyChange( "BodyInfo", null, bodies );

						SingleWinchInfo[] winches = getWinchInfo();
						firePropertyChange( "WinchInfo", null, winches );

						WinchGroupInfo[] groups = listWinchGroups();
						firePropertyChange( "WinchGroupInfo", null, groups );


						if( _hlaConfig.getRigidBodySystemsConfiguration() != null )
						{
							java.util.Iterator iter = _rbSystems.iterator();
							while( iter.hasNext() )
							{
								AbstractBodyPart part = (AbstractBodyPart)iter.next();
								// Fires one event per part, with the part's name as the new value.
								firePropertyChange( "RigidBody", null, part.getName() );
							}
						}
					}


					// Wakes every thread waiting on _monitor once the step's updates are done.
					_monitor.notifyAll();
				}
		}

		/**
		 * While the joystick configuration is in progress, the worker waits once on the config
		 * monitor before updating. _monitor stays held during that wait, so the whole step pauses.
		 */
		private void updateJoystick()
		{
			if( isJoystickLoaded )
			{
				Joysticks j = Joysticks.getInstance();
				ConfigMonitor configMonitor = j.getConfigMonitor();
				synchronized( configMonitor ) {
					if( configMonitor.isConfiguring() ) {
						try{
							configMonitor.wait();
						}
						catch( InterruptedException e ){
							e.printStackTrace();
						}
					}
				}
				j.update();
			}
		}

		/**
		 * Runs every step whether or not any haptic winch is configured.
		 */
		private void updateHaptic()
		{
			Haptic.getInstance().update();
		}

		protected void finishSimulation()
			throws HLAException {
			_ui.endSimulation();
		}

	}

	/**
	 * Event source is this Controller; the worker fires BodyInfo, WinchInfo, WinchGroupInfo and
	 * RigidBody events through it.
	 */
	protected PropertyChangeSupport pcs = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		pcs.addPropertyChangeListener( listener );
	}

	public void removePropertyChangeListener( PropertyChangeListener listener ) {
		pcs.removePropertyChangeListener( listener );
	}

	public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
		pcs.addPropertyChangeListener( propertyName, listener );
	}

	public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
		pcs.removePropertyChangeListener( propertyName, listener );
	}

	/**
	 * Used by the worker for the periodic status events; listeners may register for a single
	 * property name or for all of them.
	 */
	public void firePropertyChange( String propertyName, Object oldValue, Object newValue ) {
		pcs.firePropertyChange( propertyName, oldValue, newValue );
	}

	public void firePropertyChange( String propertyName, int oldValue, int newValue ) {
		pcs.firePropertyChange( propertyName, oldValue, newValue );
	}

	public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue ) {
		pcs.firePropertyChange( propertyName, oldValue, newValue );
	}

	public void firePropertyChange( java.beans.PropertyChangeEvent evt ) {
		pcs.firePropertyChange( evt );
	}

	public boolean hasListeners( String propertyName ) {
		return pcs.hasListeners( propertyName );
	}

}
