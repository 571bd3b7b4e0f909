/*
 * Runs a federation with two federates on the test CRC while an Observer on the core's ModelCRC
 * records the type of each notification about that federation. While the federates are joined, the
 * test finds the federation in the model and checks the labels of the tree items built from it and
 * its federates. After both resign and the federation is destroyed, it waits for the removal
 * notice and checks which types arrived and how often.
 */
package se.zalvivex.prti1516;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hla.rti1516.MobileFederateServices;
import hla.rti1516.RTIambassador;
import hla.rti1516.ResignAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

import se.zalvivex.explorer.model.ModelCRC;
import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.UpdateNotification;
import se.zalvivex.prti1516.explorer.view.FederateInfo;
import se.zalvivex.prti1516.explorer.view.FederateItem;
import se.zalvivex.prti1516.explorer.view.FederationItem;

/**
 * The model the explorer's tree is built from (NavigationPanel needs a window, so the test reads
 * what it reads): the CRC's ModelCRC notifies a federation and its two federates as they come and
 * go, and the tree items made from them carry the federation's name and each federate's type<id>.
 */
public class ExplorerModelTest {

  @Test
  public void federationAndItsFederatesReachTheExplorerModel() throws Exception {
    int port = TestCrc.port();
    ModelCRC crc = RTI.getRtiCore().getModelCrc();
    // A synchronized list is used because the observer fills it as notifications arrive, while the
    // test reads it afterwards.
    final List<Integer> notified = Collections.synchronizedList(new ArrayList<Integer>());
    Observer observer = new Observer() {
      public void update(Observable o, Object n) {
        Object data = ((UpdateNotification) n).getData();
        // && binds tighter than ||. Federation notices are matched on getName and federate notices
        // on getFedExName, so notices about other federations on the shared core are ignored.
        if (data instanceof ModelFederation && "explorer-model".equals(((ModelFederation) data).getName())
            || data instanceof ModelFederate && "explorer-model".equals(((ModelFederate) data).getFedExName()))
          notified.add(((UpdateNotification) n).getType());
      }
    };
    crc.addObserver(observer);
    RTIambassador a = RTI.getRTIambassador("127.0.0.1", port);
    RTIambassador b = RTI.getRTIambassador("127.0.0.1", port);
    a.createFederationExecution("explorer-model", new File("conf/MOP_fdd.xml").toURI().toURL());
    MobileFederateServices services =
        new MobileFederateServices(new LogicalTimeFactoryDouble(), new LogicalTimeIntervalFactoryDouble());
    // The int inside the FederateHandleImpl is the id that appears inside the angle brackets of
    // the federate's label.
    int ha = ((FederateHandleImpl) a.joinFederationExecution("TypeA", "explorer-model", new FederateAmbassadorImpl(), services)).getValue();
    int hb = ((FederateHandleImpl) b.joinFederationExecution("TypeB", "explorer-model", new FederateAmbassadorImpl(), services)).getValue();

    ModelFederation federation = null;
    // Searches every federation the CRC knows for the one this test created, by name.
    for (ModelFederation f : crc.getFederations())
      if (f.getName().equals("explorer-model"))
        federation = f;
    assertEquals("explorer-model", new FederationItem(federation).toString());
    List<String> labels = new ArrayList<String>();
    for (ModelFederate f : federation.getFederates()) {
      assertEquals("explorer-model", f.getFedExName());
      labels.add(new FederateItem(new FederateInfo(f)).toString());
    }
    // The labels are sorted so the check does not depend on the model's federate order. "TypeA<"
    // sorts before "TypeB<" whatever the ids are.
    Collections.sort(labels);
    assertEquals(Arrays.asList("TypeA<" + ha + ">", "TypeB<" + hb + ">"), labels);

    a.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
    b.resignFederationExecution(ResignAction.DELETE_OBJECTS_THEN_DIVEST);
    a.destroyFederationExecution("explorer-model");
    // Notices may still arrive after destroy returns, so the test waits up to 200 × 50 ms = 10 s
    // for FEDERATION_REMOVED before removing the observer.
    for (int i = 0; i < 200 && !notified.contains(ModelCRC.FEDERATION_REMOVED); i++)
      Thread.sleep(50);
    crc.deleteObserver(observer);
    // Added, two federates joined, two resigned, removed: what NavigationPanel turns into nodes.
    for (int type : new int[] { ModelCRC.FEDERATION_ADDED, ModelCRC.FEDERATE_ADDED, ModelCRC.FEDERATE_REMOVED,
        ModelCRC.FEDERATION_REMOVED })
      assertTrue(type + " in " + notified, notified.contains(type));
    // Each of the two federates gives one FEDERATE_ADDED notice when it joins and one
    // FEDERATE_REMOVED notice when it resigns.
    assertEquals(2, Collections.frequency(notified, ModelCRC.FEDERATE_ADDED));
    assertEquals(2, Collections.frequency(notified, ModelCRC.FEDERATE_REMOVED));
  }
}
