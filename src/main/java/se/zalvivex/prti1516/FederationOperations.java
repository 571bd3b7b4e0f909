/*
 * Static entry points for federation lifecycle work: create and destroy, join and resign,
 * synchronization points, save and restore. Creation reads the FDD from its URL and passes the
 * serialized model to the central link; joining sends a request through the context's RTI services
 * and reads a fixed sequence of fields from the reply to build the local Federation model, its
 * GALT and a FederateProxy linked to each joined peer. Resigning checks ownership rules per
 * ResignAction before closing those links and resetting the context. Save and restore calls guard
 * on the context's save, restore, stopped and time-advancing flags and mostly log rather than
 * rethrow service failures.
 */
package se.zalvivex.prti1516;

import hla.rti1516.CouldNotDecode;
import hla.rti1516.CouldNotOpenFDD;
import hla.rti1516.ErrorReadingFDD;
import hla.rti1516.FederateAmbassador;
import hla.rti1516.FederateHandle;
import hla.rti1516.FederateHasNotBegunSave;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.FederateOwnsAttributes;
import hla.rti1516.FederatesCurrentlyJoined;
import hla.rti1516.FederationExecutionAlreadyExists;
import hla.rti1516.FederationExecutionDoesNotExist;
import hla.rti1516.IllegalTimeArithmetic;
import hla.rti1516.InvalidLogicalTime;
import hla.rti1516.LogicalTime;
import hla.rti1516.LogicalTimeAlreadyPassed;
import hla.rti1516.MobileFederateServices;
import hla.rti1516.OwnershipAcquisitionPending;
import hla.rti1516.RTIinternalError;
import hla.rti1516.ResignAction;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.RestoreNotRequested;
import hla.rti1516.SaveInProgress;
import hla.rti1516.SaveNotInitiated;
import hla.rti1516.SynchronizationPointFailureReason;
import hla.rti1516.SynchronizationPointLabelNotAnnounced;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;

import se.zalvivex.prti1516.net.Connection;

class FederationOperations
{
	/**
	 * Private, since the class holds only static methods.
	 */
	private FederationOperations()
	{
		return;
	}
	
	/**
	 * Reads exactly length bytes or fails: a negative length is rejected, zero returns an empty
	 * array, and a stream that ends early raises EOFException. Reads go in chunks of at most 8192
	 * bytes and the output buffer starts no larger than that, so a large length taken from the
	 * wire is not allocated up front; for example, length 20000 takes chunks of 8192, 8192 and
	 * 3616 when each read fills its request.
	 */
	private static byte[] readBytes(
			DataInputStream in,
			int length)
		throws IOException
	{
		if (length < 0)
			throw new IOException(
				"Invalid length: " + length);
		
		ByteArrayOutputStream out =
			new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk =
			new byte[8192];
		int remaining = length;
		
		while (remaining > 0)
		{
			int n =
				in.read(chunk, 0, Math.min(chunk.length, remaining));
			
			if (n == -1)
				throw new EOFException();
			
			out.write(chunk, 0, n);
			remaining -= n;
		}
		
		return out.toByteArray();
	}
	
	static void createFederation(
			final CharHandler charHandler,
			final String federationName,
			final URL fddLocation)
		throws
			FederationExecutionAlreadyExists,
			CouldNotOpenFDD,
			ErrorReadingFDD,
			RTIinternalError
	{
		// Existence is checked before the FDD is opened, so a duplicate name fails without reading
		// the file.
		if (charHandler.getCentralLink().checkFederationExists(federationName))
		{
			throw new FederationExecutionAlreadyExists(
					federationName +
					" (909000000)");
		}

		ByteArrayOutputStream simData =
			new ByteArrayOutputStream();
		
		try
		{
			InputStream fsIn =
				fddLocation.openStream();
			Reader in =
				new BufferedReader(
					new InputStreamReader(fsIn));
			
			// Copies the whole file one char at a time until read returns -1.
			for (;;)
			{
				int val =
					in.read();
				
				if (val == -1)
					break;
				else
					simData.write(val);
			}
			
			in.close();
			
			simData.flush();
		}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException is a subclass of IOException, so its catch has to come first
			// to be reported as CouldNotOpenFDD rather than ErrorReadingFDD.
			throw new CouldNotOpenFDD(
					"Unable to open FDD file (909056001)");
		}
		catch (IOException ioe)
		{
			throw new ErrorReadingFDD(
					"Unable to read FDD file (909056002)");
		}

		// Load the FOM data into the central executive
		FddModelLoader modelLoader =
			new FddModelLoader();
		// simData.toString() decodes the collected bytes with the platform default charset before
		// the model is serialized.
		byte[] modelData =
			modelLoader.serializeModel(simData.toString());

		// The FDD URL is sent along with the serialized model.
		charHandler.getCentralLink().createFederationExecution(
				federationName,
				fddLocation,
				modelData);
	}
	
	static void destroyFederation(
			CharHandler charHandler,
			String federationName)
		throws
			FederatesCurrentlyJoined,
			FederationExecutionDoesNotExist,
			RTIinternalError
	{
		charHandler.getCentralLink().destroyFederationExecution(federationName);
	}
	
	/**
	 * The whole join runs under the context's lock. The reads from resp below must follow the
	 * order in which the reply is written: handle, FOM length and bytes, FOM name, FDD name, GALT
	 * length and bytes, a long, the peer count, then per peer its name, handle, address name, host
	 * and port. The handle is stored in CharHandler.registry before peers are contacted, and the
	 * time manager and time state are created only after every peer link is up.
	 */
	static FederateHandle joinFederation(
			CharHandler charHandler,
			final FederateContext federateContext,
			final String federationName,
			final String federateType,
			final FederateAmbassador federateAmbassador,
			final MobileFederateServices base)
		throws 
			FederationExecutionDoesNotExist,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError
	{
		// Synchronize actions on the federate context.
		synchronized (federateContext)
		{
			// Try to retrieve the local host information.
			InetAddress address;
			
			try
			{
				address =
					InetAddress.getLocalHost();
			}
			catch (UnknownHostException uhe)
			{
				throw new RTIinternalError(
					"Cannot get local host name (909056003)");
			}
			
			// The value from getFederateHandle serves as the epoch sent in the join request and in
			// each peer hello.
			int epoch =
				federateContext.getFederateHandle();
			
			// set the host information
			federateContext.setFederateCount(
				address.toString(), epoch);

			// Callbacks reach the caller's ambassador through a LoggingFederateAmbassador wrapper.
			charHandler.setFederateAmbassador(
				new LoggingFederateAmbassador(
					charHandler, federateAmbassador));
			
			// Create a local model of the federation
			Federation federation =
				new Federation(federateType);

			federateContext.setFederationModel(
				federation);
		
			// set the time implementation factories
			federation.setTimeFactory(
				base._timeFactory);
			federation.setIntervalFactory(
				base._intervalFactory);
			
			// Runs after both factories are set on the new model.
			federateContext
			.initTimes();

			// The callers pass the federate type first, so federationName holds the type here (as in
			// joinFederationExecution and the hello to each peer below).
			federateContext
			.setFederateType(federationName);
			
			DataInputStream resp;

			try
			{
				// The factories are identified in the join request by class name only.
				String timeFactoryName =
					federation.getTimeFactory().getClass().getName();
				String intervalFactoryName =
					federation.getIntervalFactory().getClass().getName();
				
				resp =
					federateContext.getRtiServices().joinFederationExecution(
						federationName,
						federateType,
						timeFactoryName,
						intervalFactoryName,
						charHandler.getSessionId(),
						address,
						epoch);
			}
			catch (FederationExecutionDoesNotExist fedneex)
			{
				// Each failure from the join request is logged and then rethrown unchanged.
				RTI.logLine(fedneex.getMessage());
				throw fedneex;
			}
			catch (SaveInProgress saveinpro)
			{
				RTI.logLine(saveinpro.getMessage());
				throw saveinpro;
			}
			catch (RestoreInProgress restoreinpro)
			{
				RTI.logLine(restoreinpro.getMessage());
				throw restoreinpro;
			}
			catch (RTIinternalError rtiie)
			{
				RTI.logLine(rtiie.getMessage());
				throw rtiie;
			}
			
			Integer fedHandle;
			byte[] fomData;
			
			try
			{
				// Read the federate handle from the response
				int length;
				
				// First field of the reply: the handle assigned to this federate.
				fedHandle =
					new Integer(resp.readInt());
				
				// Read the object model data
				length =
					resp.readInt();
				// The FOM bytes are length-prefixed, and readBytes enforces that length.
				fomData =
					readBytes(resp, length);
				
				federation.setFomName(
					resp.readUTF());
				federation.setFddName(
					resp.readUTF());
			}
			catch (IOException e)
			{
				throw new RTIinternalError(
					"Unable to join federation, error when reading FED information (909056004)");
			}
			
			// Set the handle of the controlling federate context
			federateContext.setHandle(
				fedHandle);
			
			// Registered before the peer loop, so the entry already exists while peers are being
			// contacted.
			CharHandler.registry.put(
				fedHandle,
				federateContext);
			
			if (federateAmbassador instanceof FederateAmbassadorC)
			{
				
			}
			
			// Read the model of the federation
			try
			{
				FddModelLoader modelLoader =
						new FddModelLoader();
					
				// The model is loaded from the FOM bytes only after both name fields have been
				// read, and restoreModelState then runs on the filled registry.
				modelLoader.loadModel(
					fomData, federation.getRegistry());
				
				federateContext.restoreModelState(
					federation.getRegistry());
			}
			catch (ErrorReadingFDD e)
			{
				throw new RTIinternalError(
						"Error reading the FDD locally (909056005)");
			}
			
			try
			{
				byte[] buff;
				
				// GALT arrives as length-prefixed bytes that the context's logical time factory
				// decodes from offset 0.
				int length = resp.readInt();
				buff = readBytes(resp, length);
				
				LogicalTime logicalTime =
					federateContext.getLogicalTimeFactory().decode(buff, 0);
				
				federateContext.setGalt(
					logicalTime);
			}
			catch (IOException ioe)
			{
				throw new RTIinternalError(
					"Could not read GALT in join (909056006)");
			}
			catch (CouldNotDecode e)
			{
				throw new RTIinternalError(
					"Could not decode GALT in join (909056007)");
			}
			
			// receive start-up time from central host
			try
			{
				// The next long in the reply is stored through License.setHardwareId.
				License.setHardwareId(
					resp.readLong());
			}
			catch (IOException e)
			{
				throw new RTIinternalError(
					"Could not read RTIstartTime (909056008)");
			}
			
			// Create links to all the other federates in the federation,
			// so that we are able to talk directly with them.
			try
			{
				String federateName;
				Integer federateHandle;
				String address2Name;
				InetAddress address2;
				int remotePort;
				
				// A count of zero means no peers, and the loop is skipped.
				int count = resp.readInt();
				
				for (int i = 0; i < count; i++)
				{
					federateName =
						resp.readUTF();
					federateHandle =
						new Integer(resp.readInt());
					address2Name =
						resp.readUTF();
					address2 =
						InetAddress.getByName(resp.readUTF());
					remotePort =
						resp.readInt();
					
					// Create a link to the new federate
					Connection link =
						charHandler.getTransport().connect(
							address2Name,
							new RequestDispatcher(
								federateContext,
								federateHandle));
					
					// A null link ends the join with RTIinternalError.
					if (link == null)
					{
						throw new RTIinternalError(
								"Unable to join federation, error when connecting to other joined federates (909056008)");
					}
					else
					{
						// Each peer gets its own RequestDispatcher for incoming traffic and a
						// FederateProxy that also uses the shared reliable channel.
						FederateProxy proxy =
							new FederateProxy(
								federateHandle,
								link,
								charHandler.getReliableChannel(),
								address2,
								remotePort);
					
						// Give the proxy access to the federate context
						proxy.timeManager =
							federateContext;
						
						// Create a record for this federate in the local
						// federation model
						FederateRecord federateData =
							new FederateRecord(
								federateName,
								federateHandle,
								proxy);
						
						// The record is added before the hello is sent, and the hello's answer is
						// passed to readPeerFederateData.
						federation.addFederate(
							federateHandle, federateData);
						
						// Initialize the link
						federateContext.readPeerFederateData(
							federateData.sendHello(
								fedHandle,
								federationName,
								address,
								epoch));
					}
				}
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				
				// An IOException in any peer step, including the host name lookup, becomes
				// RTIinternalError after its trace is printed.
				throw new RTIinternalError(
						"Unable to join federation, error when connecting to other joined federates (909056009)");
			}
			
			// The time machinery is built only once every peer is linked.
			federateContext.createTimeManager();
			
			federateContext.createTimeState();
			
			federateContext.setByteFlag(true);
			
			// The time factory's session id is set to the new handle; restoreFederate sets it the
			// same way.
			federateContext.getTimeFactory().setSessionId(
				fedHandle.intValue());
				
			return new FederateHandleImpl(
				fedHandle.intValue());
		}
	}
	
	/**
	 * Holds the model's lock throughout and takes the context's lock inside it for the record
	 * removal. Every ownership check runs before any state changes, so a thrown check leaves the
	 * federate joined.
	 */
	static void resignFederation(
			FederateContext foundContext,
			ResignAction resignAction)
		throws
			OwnershipAcquisitionPending,
			FederateOwnsAttributes,
			FederateNotExecutionMember,
			RTIinternalError
	{
		Federation model =
			foundContext.federationModel;
		
		synchronized (model)
		{
			// Busy or waiting attributes block the resign unless the action cancels pending
			// acquisitions.
			if (resignAction == ResignAction.CANCEL_PENDING_OWNERSHIP_ACQUISITIONS ||
			    resignAction == ResignAction.CANCEL_THEN_DELETE_THEN_DIVEST)
			{
				// No check of pending acquisitions for these actions
			}
			else
			{
				Iterator objects =
					model.objectIterator();
				
				while (objects.hasNext())
				{
					ObjectInstance object =
						model.nextObject(objects);
					
					Iterator attributes =
						object.attributeIterator();
					
					while (attributes.hasNext())
					{
						AttributeDefinition attribute =
							object.nextAttribute(attributes);
						
						if (attribute.isBusy() == true ||
						    attribute.isWaiting() == true)
						{
							throw new OwnershipAcquisitionPending(
									"Acquisition pending on " +
									attribute + " of " + object);
						}
					}
				}
			}
			
			// Only NO_ACTION and CANCEL_PENDING_OWNERSHIP_ACQUISITIONS run this pass, where any
			// attribute reporting isWillingToAcquire blocks the resign; DELETE_OBJECTS and
			// CANCEL_THEN_DELETE_THEN_DIVEST skip it.
			if (resignAction == ResignAction.NO_ACTION ||
			    resignAction == ResignAction.CANCEL_PENDING_OWNERSHIP_ACQUISITIONS)
			{
				Iterator objects =
					model.objectIterator();
				
				while (objects.hasNext())
				{
					ObjectInstance object =
						model.nextObject(objects);
					
					Iterator attributes =
						object.attributeIterator();
					
					while (attributes.hasNext())
					{
						AttributeDefinition attribute =
							object.nextAttribute(attributes);
						
						if (attribute.isWillingToAcquire())
						{
							throw new FederateOwnsAttributes(
									"Attribute " + attribute + " on " +
									"instance " + object +
									" (909056011)");
						}
					}
				}
			}
			
			// When deleting objects, an object without the privilege to
			// delete must not have such attributes.
			if (resignAction == ResignAction.DELETE_OBJECTS)
			{
				Iterator objects =
					model.objectIterator();
				
				while (objects.hasNext())
				{
					ObjectInstance object =
						model.nextObject(objects);
					
					// Objects this federate may delete pass; only the others are checked.
					if (object.hasPrivilegeToDelete())
						continue;
					
					Iterator attributes =
						object.attributeIterator();
					
					while (attributes.hasNext())
					{
						AttributeDefinition attribute =
							object.nextAttribute(attributes);
						
						if (attribute.isWillingToAcquire())
						{
							throw new FederateOwnsAttributes(
									"Attribute " + attribute + " on " +
									"instance " + object +
									" (909056012)");
						}
					}
				}
			}
			
			// Clears the flag that joinFederation sets to true at its end, before the resign is
			// sent.
			foundContext.setByteFlag(
				false);
			
			foundContext.getRtiServices().resignFederationExecution(
					resignAction, foundContext);
			
			Iterator allFederates =
				model.federateIterator();
			
			while (allFederates.hasNext())
				allFederates.next();
			
			// Remove and close all federate records of the model, under the context's lock: a
			// peer's message handled meanwhile walks them
			synchronized (foundContext) {
			Iterator federates =
				model.federateIterator();
			
			while (federates.hasNext())
			{
				FederateRecord fd =
					(FederateRecord)federates.next();
				
				// Removing through the iterator keeps the walk valid; each record is closed after
				// it has left the model.
				federates.remove();
				
				fd.close();
			}
			}
			
			// Undoes the registry entry made during the join.
			CharHandler.registry.remove(
				foundContext.getHandle());
			
			// Destroy the context
			foundContext.reset();
		}
	}
	
	/**
	 * Forwards the tag and data as a synchronization point registration.
	 */
	static void sendBytes(
			String tag,
			byte[] data,
			FederateContext federateContext)
		throws RTIinternalError
	{
		federateContext.getRtiServices().registerSynchronizationPoint(
				tag, data, federateContext);
	}
	
	/**
	 * Like sendBytes, but the registration is limited to the given federate handles.
	 */
	static void sendBytesTo(
			String tag,
			byte[] data,
			int[] federates,
			FederateContext federateContext)
		throws RTIinternalError
	{
		federateContext.getRtiServices().registerSynchronizationPointWithSet(
				tag, data, federates, federateContext);
	}
	
	static void announceSyncFailure(
			FederateContext federateContext,
			String tag,
			boolean intended,
			SynchronizationPointFailureReason reason)
	{
		return;
	}
	
	/**
	 * Queues the announcement; any exception is logged and not passed to the caller.
	 */
	static void registerSyncPoint(
			FederateContext federateContext,
			String label,
			byte[] tag)
	{
		try
		{
			federateContext.queueAnnounceSyncPoint(
				label, tag);
		}
		catch (Exception e)
		{
			RTI.logObject(e);
		}
	}
	
	/**
	 * The point is marked achieved locally first, so an unannounced label throws before anything
	 * is sent; a failure in the later service call is only logged.
	 */
	static void achieveSyncPoint(
			String label,
			FederateContext federateContext)
		throws
			SynchronizationPointLabelNotAnnounced,
			RTIinternalError
	{
		federateContext.achieveSyncPoint(label);
		
		try
		{
			federateContext.getRtiServices().synchronizationPointAchieved(
					label, federateContext);
		}
		catch (Exception e)
		{
			RTI.logObject(e);
		}
	}
	
	/**
	 * Passes the tag to announceSyncPoint; failures are logged only.
	 */
	static void requestRestore(
			FederateContext federateContext,
			String tag)
	{
		try
		{
			federateContext.announceSyncPoint(tag);
		}
		catch (Exception e)
		{
			RTI.logObject(e);
		}
	}
	
	/**
	 * The time has to be at least the current logical time and at least the requested time plus
	 * lookahead, else LogicalTimeAlreadyPassed. Then, with fedTime as logical time plus lookahead,
	 * a non-final GALT rejects times strictly between fedTime and GALT. Example: logical time 10,
	 * lookahead 2 and requested 12 give a floor of 14; time 13 has already passed, time 15 clears
	 * the floor but lies between fedTime 12 and GALT 20 and is invalid, and time 25 is sent.
	 */
	static void requestFederationSave(
			FederateContext federateContext,
			String label,
			LogicalTime time)
		throws
			LogicalTimeAlreadyPassed,
			InvalidLogicalTime,
			RTIinternalError
	{
		if (time == null)
			throw new InvalidLogicalTime(
				"Null value not allowed");
		
		LogicalTime galt;
		LogicalTime fedTime;
		
		try
		{
			LogicalTime tempFedTime =
				federateContext.getRequestedTime().add(
						federateContext.getLookahead());
			
			if (time.compareTo(
					federateContext.getLogicalTimeField()) < 0)
			{
				throw new LogicalTimeAlreadyPassed(
						"Federation Time Already Passed (909056013)");
			}
			else if (time.compareTo(tempFedTime) < 0)
			{
				throw new LogicalTimeAlreadyPassed(
						"Federation Time Already Passed (909056013)");
			}
			else
			{
				galt =
					federateContext.getGalt();
				fedTime =
					federateContext.getLogicalTimeField().add(
							federateContext.getLookahead());
			}
		}
		catch (IllegalTimeArithmetic e)
		{
			// Arithmetic errors in either sum are reported as RTIinternalError.
			throw new RTIinternalError(
					"requestFederationSave (909056014)");
		}
		
		// With a final GALT the time must not be before the federation
		// time; otherwise it must not lie between federation time and GALT
		if (galt.isFinal())
		{
			if (time.compareTo(fedTime) < 0)
			{
				throw new InvalidLogicalTime(
						"Invalid Federation Time (909056015)");
			}
		}
		else if (time.compareTo(fedTime) > 0 &&
		         time.compareTo(galt) < 0)
		{
			throw new InvalidLogicalTime(
					"Invalid Federation Time (909056016)");
		}
		else if (time.compareTo(fedTime) < 0 &&
		         time.compareTo(galt) > 0)
		{
			throw new InvalidLogicalTime(
					"Invalid Federation Time (909056016)");
		}
		
		try
		{
			// The pending save name and time are recorded only if the request returns; a failure
			// is logged and leaves them as they were.
			federateContext.getRtiServices().requestFederationSaveWithTime(
					label, time);
			
			federateContext.getFederationModel().setPendingSaveName(
					label);
			federateContext.getFederationModel().setPendingSaveTime(
					time);
		}
		catch (Exception e)
		{
			RTI.logObject(e);
		}
	}

	/**
	 * Sends requestFederationSave with the label and records it as the pending save with a null
	 * time.
	 */
	static void abortFederationSave(
			FederateContext federateContext,
			String label)
		throws
			RTIinternalError
	{
		try
		{
			federateContext.getRtiServices().requestFederationSave(
					label);
			
			federateContext.getFederationModel().setPendingSaveName(
					label);
			federateContext.getFederationModel().setPendingSaveTime(
					null);
		}
		catch (Exception e)
		{
			RTI.logObject(e);
		}
	}
	
	/**
	 * Requires a save in progress and no restore; pauses execution and then sets the stopped flag
	 * that beginRestore and completeRestore require. If pausing fails, the exception is logged and
	 * the flag stays as it was.
	 */
	static void completeSave(
			FederateContext federateContext)
		throws
			SaveNotInitiated,
			RestoreInProgress,
			RTIinternalError
	{
		if (!federateContext.isSaveInProgress())
		{
			throw new SaveNotInitiated(
					"Save Not Initiated (909056017)");
		}
		else if (federateContext.isRestoreInProgress())
		{
			throw new RestoreInProgress("Restore In Progress (909056018)");
		}
		else
		{
			try
			{
				federateContext.getRtiServices().pauseExecution();
				
				federateContext.setStopped(true);
			}
			catch (Exception e)
			{
				RTI.logObject(e);
			}
		}
	}
	
	/**
	 * Accepts only after completeSave has set the stopped flag during a save. The flag is cleared
	 * before resumeExecution is called, so it stays cleared even when that call fails and is
	 * logged.
	 */
	static void beginRestore(
			FederateContext federateContext)
		throws
			FederateHasNotBegunSave,
			RestoreInProgress,
			RTIinternalError
	{
		if (!federateContext.isSaveInProgress() ||
			!federateContext.isStopped())
		{
				throw new FederateHasNotBegunSave("Save Not Initiated (909056019)");
		}
		else if (federateContext.isRestoreInProgress())
		{
			throw new RestoreInProgress("Restore In Progress (909056020)");
		}
		else
		{
			try
			{
				federateContext.setStopped(false);
				
				federateContext.getRtiServices().resumeExecution();
			}
			catch (Exception e)
			{
				RTI.logObject(e);
			}
		}
	}

	/**
	 * Same guard as beginRestore, but after clearing the stopped flag it calls abortRestore.
	 */
	static void completeRestore(
			FederateContext federateContext)
		throws
			FederateHasNotBegunSave,
			RestoreInProgress,
			RTIinternalError
	{
		if (!federateContext.isSaveInProgress() ||
			!federateContext.isStopped())
		{
				throw new FederateHasNotBegunSave("Save Not Initiated (909056021)");
		}
		else if (federateContext.isRestoreInProgress())
		{
			throw new RestoreInProgress("Restore In Progress (909056022)");
		}
		else
		{
			try
			{
				federateContext.setStopped(false);
				
				federateContext.getRtiServices().abortRestore();
			}
			catch (Exception e)
			{
				RTI.logObject(e);
			}
		}
	}
	
	/**
	 * Refuses during a save or a restore; otherwise forwards the label and logs any failure.
	 */
	static void requestFederationRestore(
			FederateContext federateContext,
			String label)
		throws
			FederateNotExecutionMember,
			SaveInProgress,
			RestoreInProgress,
			RTIinternalError
	{
		if (federateContext.isSaveInProgress())
		{
			throw new SaveInProgress("Save In Progress (909056023)");
		}
		else if (federateContext.isRestoreInProgress())
		{
			throw new RestoreInProgress(
					"Restore In Progress (909056024)");
		}
		else
		{
			try
			{
				federateContext.getRtiServices().requestFederationRestore(
						label);
			}
			catch (Exception e)
			{
				RTI.logObject(e);
			}
		}
	}
	
	/**
	 * The time-advancing flag marks a requested restore here: without it RestoreNotRequested is
	 * thrown. restoreLrcState decides the outcome: true sends a tick request and resets the time
	 * factory's session id to the handle, false disconnects the federate. The flag is cleared
	 * afterwards in both cases, even when a call failed and was logged.
	 */
	static void restoreFederate(
			FederateContext federateContext)
		throws
			RestoreNotRequested,
			FederateNotExecutionMember,
			SaveInProgress,
			RTIinternalError
	{
		if (federateContext.isSaveInProgress())
		{
			throw new SaveInProgress("Save In Progress (909056025)");
		}
		else if (!federateContext.isTimeAdvancing())
		{
			throw new RestoreNotRequested("Restore is not requested (909056026)");
		}
		else
		{
			if (federateContext.restoreLrcState())
			{
				try
				{
					federateContext.getRtiServices().tickRequest();
			
					federateContext.getTimeFactory().setSessionId(
							federateContext.getHandle().intValue());
				}
				catch (Exception e)
				{
					RTI.logObject(e);
				}
			}
			else
			{
				try
				{
					federateContext.getRtiServices().disconnectFederate();
				}
				catch (Exception e)
				{
					RTI.logObject(e);
				}
			}
			
			federateContext.setTimeAdvancing(false);
		}
	}
	
	/**
	 * Same guards as restoreFederate; the flag is cleared before disconnecting, so a logged
	 * disconnect failure still leaves it cleared.
	 */
	static void cancelRestore(
			FederateContext federateContext)
		throws
			RestoreNotRequested,
			FederateNotExecutionMember,
			SaveInProgress,
			RTIinternalError
	{
		if (federateContext.isSaveInProgress())
		{
			throw new SaveInProgress("Save In Progress (909056027)");
		}
		else if (!federateContext.isTimeAdvancing())
		{
			throw new RestoreNotRequested("Restore is not requested (909056028)");
		}
		else
		{
			federateContext.setTimeAdvancing(false);
			
			try
			{
				federateContext.getRtiServices().disconnectFederate();
			}
			catch (Exception e)
			{
				RTI.logObject(e);
			}
		}
	}
}
