/*
 * Turns a parsed rigid-body configuration into trees of body parts. buildSystems creates one
 * prescribed root part per system entry, and buildSystem gives it an importer and its child parts.
 * buildPart then recursively creates connected parts, attaching exporter and
 * controllable-connection communicators and one controller per control entry. The part's control
 * type decides which kind of controller each entry gets. Velocity and haptic controllers receive
 * command signals registered with the Joysticks or Haptic singletons. Coupled controls read the
 * parent's first controller, which exists because a part's controllers are added before its
 * children are built.
 */
package norvanex.hla.rigid;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norvanex.hla.config.RigidBodySystemsConfiguration;
import norvanex.utility.haptic.Haptic;
import norvanex.utility.joystick.Joysticks;
import norvanex.utility.kinematics.MPosition;
import norvanex.utility.kinematics.MVelocity;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * A utility class for building and initializing
 * a rigid body system. It is assumed that the configuration
 * is a proper tree.
 * 
 */
public class RigidBodySystemsBuilder 
{
	/**
	 * Read only by buildSystems; it is set once in the constructor.
	 */
	private RigidBodySystemsConfiguration config;
	
	
	/**
	 * Sets the configuration.
	 * @param config configuration.
	 */
	public RigidBodySystemsBuilder(RigidBodySystemsConfiguration config) {
		this.config = config;
	}
	
	
	/**
	 * Builds the systems.
	 * @return list of systems.
	 */
	public List buildSystems() {
		// Holds one PrescribedBodyPart per system entry, in the order the configuration's iterator
		// returns them.
		ArrayList res = new ArrayList(1);
		
		Iterator iter = config.getRbSystems().iterator();
		while(iter.hasNext()) {
			RigidBodySystemsConfiguration.RBSConfig config = 
				(RigidBodySystemsConfiguration.RBSConfig) iter.next();
			// The local config declared above shadows the field for the rest of this loop body.
			res.add(buildSystem(config));		
		}
		
		return res;
	}
	
	
	/**
	 * Builds the system from configuration.
	 * @param config configuration.
	 * @return rigidbodysystem.
	 */
	private PrescribedBodyPart 
	buildSystem(RigidBodySystemsConfiguration.RBSConfig config) {
		
        // The root is named after the position source and starts at its initial position, with a
        // default-constructed velocity.
        String name = config.getPositionSourceName();
        double[] pos = config.getPositionSourceInitialPos();
        MPosition mpos = new MPosition(pos);
        MVelocity mvel = new MVelocity();
		PrescribedBodyPart part = new PrescribedBodyPart(name, mpos, mvel);
		
		// The importer is added before the child parts.
		BodyImporter imp = new BodyImporter(part);
		part.addCommunicator(imp);
		
		Iterator iter = config.getParts().iterator();
		while(iter.hasNext()) {
		 RigidBodySystemsConfiguration.PartConfig pConfig = 
		 		(RigidBodySystemsConfiguration.PartConfig) iter.next();
		 // Each top-level part gets the root as parent, so buildPart's coupling lookups on
		 // getParent() resolve to the root.
		 part.addPart(buildPart(pConfig, part));	
		}
		
		return part;
	}
	
	
	/**
	 * Builds and initialize the connectedbodypart.
	 * @param pConfig configuration.
	 * @param parent parent-part.
	 * @return the part.
	 */
	private ConnectedBodyPart 
	buildPart(RigidBodySystemsConfiguration.PartConfig pConfig, AbstractBodyPart parent) {
		String name = pConfig.getName();
        double[] pos = pConfig.getInitialPos();
        MPosition mpos = new MPosition(pos);
        MVelocity mvel = new MVelocity();
		ConnectedBodyPart part = new ConnectedBodyPart(name, parent, mpos, mvel);
		// An exporter is attached only when the part's export flag is set.
		if(pConfig.isHLABodyExport()) {
			BodyExporter exp = new BodyExporter(part);
			part.addCommunicator(exp);
		}
		
		Iterator iter = pConfig.getExports().iterator();
		while(iter.hasNext()) {
			RigidBodySystemsConfiguration.HLAControllableConnection pExp = 
				(RigidBodySystemsConfiguration.HLAControllableConnection) iter.next();
			// One communicator per controllable-connection entry, carrying that entry's name and
			// X, Y, Z values.
			ControllableConnectionCommunicator ctrlCom = 
				new ControllableConnectionCommunicator
				(part,
				pExp.getName(), 
				pExp.getX(), 
				pExp.getY(), 
				pExp.getZ());
            part.addCommunicator(ctrlCom);
		}
		
		// The control type is read once per part, so every control entry of this part gets the
		// same kind of controller; a type matching none of the three branches adds no controller.
		iter = pConfig.getControls().iterator();
		String controlType = pConfig.getControlType();
		
		while(iter.hasNext()) {
			RigidBodySystemsConfiguration.ControlConfig cConf = 
				(RigidBodySystemsConfiguration.ControlConfig) iter.next();
			
			if (controlType.equalsIgnoreCase("position")) {
			AbstractBodyController bpc = new BodyPositionController(
				cConf.getName(),
				part,
				cConf.getDofIndx(),
				cConf.getMinValue(),
				cConf.getMaxValue(),
				cConf.getMaxVel(),
				cConf.getAccTime());
			part.addController(bpc);
			}
			else if (controlType.equalsIgnoreCase("velocity")){
				CommandSignal cs = null;
				
				if (cConf.isCoupling()) {
					// Coupling looks only at the parent's first controller. A coupled velocity
					// parent lends its CommandSignal so both parts follow one input; an uncoupled
					// parent leads to a fresh signal; otherwise only a message is printed and cs
					// stays null.
					AbstractBodyController ctrl = part.getParent().getController(0);
					if(ctrl.isCoupling()==true) 
						{
						   if(ctrl instanceof BodyVelocityController)
							{cs = ((BodyVelocityController)ctrl).getCommandSignal();}
						   else 
						     {System.out.println("Parent part must be of type velocity");}
						}
					else
						{
						   cs = new CommandSignal
						      (cConf.getName(),cConf.getDofIndx());
						   // The direction flip is applied before the signal is handed to the
						   // Joysticks singleton.
						   cs.flipDirection(cConf.getFlipDir());
						   Joysticks.getInstance().addCommandSignal(cs);
						}
				}
				else
					{
					   cs = new CommandSignal
					        (cConf.getName(),cConf.getDofIndx());
					   cs.flipDirection(cConf.getFlipDir());
					   Joysticks.getInstance().addCommandSignal(cs);
					}
				AbstractBodyController bvc = new BodyVelocityController(
						cConf.getName(),
						part,
						cConf.getDofIndx(),
						cConf.getMinValue(),
						cConf.getMaxValue(),
						cConf.getMaxVel(),
						cConf.getAccTime(),
						cs,
						cConf.isCoupling());
				part.addController(bvc);
				
			}
			else if (controlType.equalsIgnoreCase("haptic"))
			       {
				   HapticCommandSignal cs = null;
				   Haptic haptic = Haptic.getInstance();
				   // Any exception in this branch is printed and skips only this entry's
				   // controller; the remaining entries and child parts are still built.
				   try{haptic.initialize();
				   if (cConf.isCoupling())
				         {AbstractBodyController ctrlparent = part.getParent().getController(0);
						  if (ctrlparent.isCoupling())
						     {
							   if(ctrlparent instanceof BodyHapticController)
								{cs = ((BodyHapticController)ctrlparent).getCommandSignal();}
							   else
								{System.out.println("Parent of part "+ part.getName() +" must be of type haptic");}
						     }
						  else
							{cs = new HapticCommandSignal
							          (cConf.getName(),cConf.getHapticdof(),cConf.getMinValue(),cConf.getMaxValue(),cConf.getHapticMin(),cConf.getHapticMax(),cConf.getMaxVel());
							 // The coupled-case signal is built with the extra max-velocity
							 // argument, unlike the uncoupled one below, and is registered under
							 // the haptic DOF index.
							 haptic.addCommandSignal(cConf.getHapticdof(),cs);
							}
				        }
				   else
					    {cs = new HapticCommandSignal
				              (cConf.getName(),cConf.getHapticdof(),cConf.getMinValue(),cConf.getMaxValue(),cConf.getHapticMin(),cConf.getHapticMax());
				         haptic.addCommandSignal(cConf.getHapticdof(),cs);
				        }    
				   AbstractBodyController bvc = new BodyHapticController(
						cConf.getName(),
						part,
						cConf.getDofIndx(),
						cConf.getMinValue(),
						cConf.getMaxValue(),
						cConf.getMaxVel(),
						cConf.getAccTime(),
						cConf.getHapticdof(),
						cConf.getHapticMax(),
						cConf.getHapticMin(),
						cs,
						cConf.isCoupling());
				   
				   part.addController(bvc);
				   }
				   catch (Exception e)
				   {
					   e.printStackTrace();
				   }
				   }
		}
		
		// Children are built after this part's controllers are added, so a coupled child finds
		// controller 0 here.
		iter = pConfig.getParts().iterator();
		while(iter.hasNext()) {
		 RigidBodySystemsConfiguration.PartConfig ppConfig = 
		 		(RigidBodySystemsConfiguration.PartConfig) iter.next();
		 part.addPart(buildPart(ppConfig, part));	
		}
		
		return part;
	}
	
	
	/**
	 * Main function for testing.
	 * @param args commands.
	 */
	public static void main(String args[]) {
		
		try {
			
			//Create the URL for the configuration file
			URL testFile = new URL("file:///e:/temp/conf.xml");
			//Create an instance of SAXBuilder
			SAXBuilder saxBuilder = new SAXBuilder();
			//Do not resolve external entities
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external entity kinds are switched off, so entity references in the file are
			// not loaded from outside it.
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			//Create the document
			Document doc = saxBuilder.build(testFile);
            
			Element root = doc.getRootElement();
			RigidBodySystemsConfiguration rbsc 
				= new RigidBodySystemsConfiguration(root);
			// parseConfig must run before the builder reads the configuration's lists.
			rbsc.parseConfig();
			
			RigidBodySystemsBuilder builder = new RigidBodySystemsBuilder(rbsc);
			List systems = builder.buildSystems();
			systems.size();
			
		}
		catch(Exception ex) {
			   ex.printStackTrace();
	    }
	}
	
}
