/*
 * Shows one list row per federate of a federation, each drawn by TimelineRenderer from a
 * FederateState. The states are kept in a map sorted by federate id. Notifications add, remove or
 * refresh states, and each add or removal rebuilds the list model so every state's row index
 * matches its position. A 500 ms Swing timer invalidates every state's cache and resets every row
 * so the graphs redraw. updateTicks aligns all states to one tick a few units before the earliest
 * federate time.
 */
package se.zalvivex.explorer.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import se.zalvivex.explorer.model.ModelFederate;
import se.zalvivex.explorer.model.ModelFederation;
import se.zalvivex.explorer.model.UpdateNotification;

public class FederateListPanel extends JPanel implements UpdateListener
{
	// Swing components
	private JList list = new JList();
	private DefaultListModel model = new DefaultListModel();
	/**
	 * Keyed by federate id; TreeMap iteration order fixes the row order, which rebuildModel turns
	 * into row indices.
	 */
	private SortedMap states = new TreeMap();
	private final ModelFederation federation;
	private Timer timer;

	public FederateListPanel(ModelFederation federation)
	{
		this.federation = federation;
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
		ModelFederate[] federates = this.federation.getFederates();
		for (int i = 0; i < federates.length; i++)
		{
			ModelFederate federate = federates[i];
			states.put(federate.getId(), new FederateState(federate) );
		}
		rebuildModel();
		list.setModel(model);
		list.setCellRenderer(new TimelineRenderer());
		add(new JScrollPane(list));
    // javax.swing.Timer fires on the event dispatch thread, so refresh can touch the list model
    // directly; it keeps firing until removeNotify stops it.
    timer = new Timer(500, new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          refresh();
        }
      });
    timer.start();
	}
	
	public void removeNotify()
	{
		super.removeNotify();
    timer.stop();
	}
  
  private void refresh()
  {
    for (Iterator it = states.values().iterator(); it.hasNext();)
    {
      FederateState state = (FederateState) it.next();
      state.invalidateCache(); // Make sure the graph will be updated
      // Setting the same element back at its index makes DefaultListModel fire a change event, so
      // the list repaints that row.
      model.set(state.getRowIndex(), state);
    }
    updateTicks();
  }
	
	public void onNotification(UpdateNotification event)
	{
		switch( event.getType() )
		{
			// If this notification is caused by a federation leave operation
			// and I am active in the federation, then remove myself also.
			case 2:
				// Compares by reference: only a notification carrying this exact federation object
				// removes the panel.
				if( (ModelFederation)event.getData() == federation )
				{
					getParent().remove(this);
				}
				break;
			// Federate joined
			case 4:
				addFederate( (ModelFederate)event.getData() );
				break;
			// Federate left
			case 5:
				removeFederate( (ModelFederate)event.getData() );
				break;
			// Federate updated
			case 6:
				updateFederate( (ModelFederate)event.getData() );
				break;
		}
	}

	private void addFederate(ModelFederate federate)
	{
		states.put( federate.getId(), new FederateState(federate) );
		rebuildModel();
		validate();
	}
	
	private void rebuildModel()
	{
		model.clear();
		int index = 0;
		for(Iterator it = states.values().iterator(); it.hasNext();)
		{
			FederateState state = (FederateState) it.next();
		  model.addElement(state);
		  // Each state remembers its position so later updates can call model.set without
		  // searching.
		  state.setRowIndex(index);
			index++;
		}
	}

	private void removeFederate(ModelFederate federate)
	{
		if( (FederateState)states.remove(federate.getId()) != null )
		{
			rebuildModel();
			updateTicks();
			validate();
		}
	}

	private void updateFederate(ModelFederate federate)
	{
		if( !states.containsKey(federate.getId()) )
		{
			// We haven't received this notification yet so create the time graph
			addFederate(federate);
		}
		
		FederateState state = (FederateState)states.get(federate.getId());
		state.invalidateCache();
		
		// Update global time (look a few ticks back)
		updateTicks();
		
		// Now update model
		model.set(state.getRowIndex(), state);
	}

	private void updateTicks()
	{
		// Update global time (look a few ticks back)
		double minTime = Double.MAX_VALUE;
		for(Iterator it = states.values().iterator(); it.hasNext();)
		{
			FederateState state = (FederateState) it.next();
			if( state.peekTime() < minTime )
			{
				minTime = state.peekTime();
			}
		}
		
		// Example: an earliest peekTime of 10.7 gives 7.7, which is floored to tick 7, and an
		// earliest time under 3 clamps to 0. With no states the loop below sets nothing.
		minTime -= 3;
		if( minTime < 0 )
		{
			minTime = 0;
		}
		
		for(Iterator it = states.values().iterator(); it.hasNext();)
		{
			FederateState state = (FederateState) it.next();
			state.setTick( (long)Math.floor(minTime) );
		}
	}
}
