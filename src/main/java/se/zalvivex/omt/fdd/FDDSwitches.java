package se.zalvivex.omt.fdd;

import java.io.Serializable;

/**
 * This class represents the configuration switches described in
 * the IEEE 1516.2 OMT. */
public class FDDSwitches implements Serializable {

	/** Version uid */
	public static final long serialVersionUID = 2L;
	
	/** Automatic provision of updated attribute values enabled
	 * A switch indicating whether (true) or not (false) an RTI should
	 * automatically provide updated attribute values. */
	private boolean autoProvideEnabled;
	
	/** ConveyRegionDesignatorSets enabled
	 * A switch indicating whether (true) or not (false) an RTI shall
	 * convey user-supplied RegionDesignatorSets. */
	private boolean conveyRegionDesignatorSetsEnabled;
	
	/** AttributeScopeAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute scope advisories. */
	private boolean attributeScopeAdvisoryEnabled;
	
	/** AttributeRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute relevance advisories. */
	private boolean attributeRelevanceAdvisoryEnabled;
	
	/** ObjectClassRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * object class relevance advisories. */
	private boolean objectClassRelevanceAdvisoryEnabled;
	
	/** InteractionRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * interaction relevance advisories. */
	private boolean interactionRelevanceAdvisoryEnabled;
	
	/** ServiceReporting
	 * A switch indicating whether (true) or not (false) an RTI will
	 * report service invocations. */
	private boolean serviceReportingEnabled;
	
	/**
	 * Visitor accept method for the Visitor design pattern */
	public void accept(FDDVisitor visitor) throws FDDException {
		// Dispatch only; the visitor reads the switch values through the getters.
		visitor.visitSwitches(this);
	}
	
	/** Automatic provision of updated attribute values enabled
	 * A switch indicating whether (true) or not (false) an RTI should
	 * automatically provide updated attribute values. */
	public boolean isAutoProvideEnabled() {
		return autoProvideEnabled;
	}
	
	/** Automatic provision of updated attribute values enabled
	 * A switch indicating whether (true) or not (false) an RTI should
	 * automatically provide updated attribute values. */
	public void setAutoProvideEnabled(boolean autoProvideEnabled) {
		this.autoProvideEnabled = autoProvideEnabled;
	}
	
	/** ConveyRegionDesignatorSets enabled
	 * A switch indicating whether (true) or not (false) an RTI shall
	 * convey user-supplied RegionDesignatorSets. */
	public void setConveyRegionDesignatorSetsEnabled(
			boolean conveyRegionDesignatorSetsEnabled) {
		this.conveyRegionDesignatorSetsEnabled = 
			conveyRegionDesignatorSetsEnabled;
	}
	
	/** ConveyRegionDesignatorSets enabled
	 * A switch indicating whether (true) or not (false) an RTI shall
	 * convey user-supplied RegionDesignatorSets. */
	public boolean isConveyRegionDesignatorSetsEnabled() {
		return conveyRegionDesignatorSetsEnabled;
	}
	
	/** AttributeScopeAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute scope advisories. */
	public void setAttributeScopeAdvisoryEnabled(
			boolean attributeOwnershipAcquisitionNotificationEnabled) {
		// The parameter name differs from the field, but the value is stored in
		// attributeScopeAdvisoryEnabled and read back by isAttributeScopeAdvisoryEnabled.
		this.attributeScopeAdvisoryEnabled = 
			attributeOwnershipAcquisitionNotificationEnabled;
	}
	
	/** AttributeScopeAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute scope advisories. */
	public boolean isAttributeScopeAdvisoryEnabled() {
		return attributeScopeAdvisoryEnabled;
	}
	
	/** AttributeRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute relevance advisories. */
	public void setAttributeRelevanceAdvisoryEnabled(
			boolean attributeDiscoveryAdvisoryEnabled) {
		// The parameter name differs from the field, but the value is stored in
		// attributeRelevanceAdvisoryEnabled.
		this.attributeRelevanceAdvisoryEnabled = 
			attributeDiscoveryAdvisoryEnabled;
	}
	
	/** AttributeRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * attribute relevance advisories. */
	public boolean isAttributeRelevanceAdvisoryEnabled() {
		return attributeRelevanceAdvisoryEnabled;
	}
	
	/** ObjectClassRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * object class relevance advisories. */
	public void setObjectClassRelevanceAdvisoryEnabled(
			boolean discoveredObjectAdvisoryEnabled) {
		// The parameter name differs from the field, but the value is stored in
		// objectClassRelevanceAdvisoryEnabled.
		this.objectClassRelevanceAdvisoryEnabled =
			discoveredObjectAdvisoryEnabled;
	}
	
	/** ObjectClassRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * object class relevance advisories. */
	public boolean isObjectClassRelevanceAdvisoryEnabled() {
		return objectClassRelevanceAdvisoryEnabled;
	}
	
	/** InteractionRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * interaction relevance advisories. */
	public void setInteractionRelevanceAdvisoryEnabled(
			boolean interactionDiscoveryAdvisoryEnabled) {
		// The parameter name differs from the field, but the value is stored in
		// interactionRelevanceAdvisoryEnabled.
		this.interactionRelevanceAdvisoryEnabled =
			interactionDiscoveryAdvisoryEnabled;
	}
	
	/** InteractionRelevanceAdvisory
	 * A switch indicating whether (true) or not (false) an RTI will send
	 * interaction relevance advisories. */
	public boolean isInteractionRelevanceAdvisoryEnabled() {
		return interactionRelevanceAdvisoryEnabled;
	}
	
	/** ServiceReporting
	 * A switch indicating whether (true) or not (false) an RTI will
	 * report service invocations. */
	public void setServiceReportingEnabled(boolean serviceReportingEnabled) {
		this.serviceReportingEnabled = serviceReportingEnabled;
	}
	
	/** ServiceReporting
	 * A switch indicating whether (true) or not (false) an RTI will
	 * report service invocations. */
	public boolean isServiceReportingEnabled() {
		return serviceReportingEnabled;
	}
}
