package se.zalvivex.prti1516;

import hla.rti1516.RTIambassador;

/**
 * The RTIambassador type of this RTI's ambassadors; SynchronizedRtiAmbassador implements it and
 * RTI hands it out as a plain RTIambassador.
 */
interface RTIambassadorEx extends RTIambassador {
}
