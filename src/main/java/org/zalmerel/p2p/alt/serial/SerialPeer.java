package org.zalmerel.p2p.alt.serial;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * A peer of the serial peer-to-peer network, known by its locator number. Its router links go one
 * way: a peer routes to the peers added with addPeerRouter, and through their routers onwards, and
 * getHopCount tells how many such links the shortest route to a locator takes.
 */
public class SerialPeer {

	private final int _locator;
	private final BiConsumer<Object, SerialPeer> _messageHandler;
	private final List<SerialPeer> _peerRouters = new ArrayList<>();

	/**
	 * Creates a peer.
	 * 
	 * @param aLocator The locator number by which this peer is reached.
	 * @param aMessageHandler The handler of the messages this peer receives, given the message and
	 *        this peer.
	 */
	public SerialPeer( int aLocator, BiConsumer<Object, SerialPeer> aMessageHandler ) {
		_locator = aLocator;
		_messageHandler = aMessageHandler;
	}

	/**
	 * Returns the locator number of this peer.
	 * 
	 * @return The locator.
	 */
	public int getLocator() {
		return _locator;
	}

	/**
	 * Adds a one-way link: this peer can route to the given peer, which gets no link back.
	 * 
	 * @param aPeerRouter The peer to route to.
	 */
	public void addPeerRouter( SerialPeer aPeerRouter ) {
		_peerRouters.add( aPeerRouter );
	}

	/**
	 * Counts the fewest router links from this peer to a peer with the given locator, searching
	 * breadth-first and visiting each peer once.
	 * 
	 * @param aLocator The locator to reach.
	 * 
	 * @return 0 for this peer's own locator, the number of hops otherwise, or -1 when no route
	 *         exists.
	 */
	public int getHopCount( int aLocator ) {
		final Set<SerialPeer> theVisited = new HashSet<>();
		List<SerialPeer> theLevel = new ArrayList<>();
		theLevel.add( this );
		theVisited.add( this );
		int theHops = 0;
		while ( !theLevel.isEmpty() ) {
			final List<SerialPeer> theNextLevel = new ArrayList<>();
			for ( SerialPeer aPeer : theLevel ) {
				if ( aPeer._locator == aLocator ) {
					return theHops;
				}
				for ( SerialPeer aPeerRouter : aPeer._peerRouters ) {
					if ( theVisited.add( aPeerRouter ) ) {
						theNextLevel.add( aPeerRouter );
					}
				}
			}
			theLevel = theNextLevel;
			theHops++;
		}
		return -1;
	}
}
