/*
 * Tests that SerialPeer.getHopCount returns the shortest number of hops between peers wired
 * together with addPeerRouter. Both tests build six peers with locators 1 to 6, connect them in
 * the same shape, and check every ordered pair of peers. The first test adds each connection in
 * one direction only, and the second adds it in both directions. The asserted values are 0 for a
 * peer asking about its own locator and -1 where no chain of routes leads to the target.
 */
package org.zalmerel.p2p.alt.serial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zalmerel.runtime.SystemProperty;

/**
 * Each test builds its own peers, so routes added in one test never affect the other.
 */
public class HopCountTest {

	@Test
	public void testHopCountUnidirectional() throws IOException {
		// The integer is the locator that getHopCount is later queried with. The handler only
		// prints incoming messages, and no assertion depends on it.
		final SerialPeer thePeerA = new SerialPeer( 1, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerB1 = new SerialPeer( 2, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerB2 = new SerialPeer( 3, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerC = new SerialPeer( 4, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerD = new SerialPeer( 5, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerE = new SerialPeer( 6, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		// This list is used only to order the optional printout below.
		final List<SerialPeer> thePeers = Arrays.asList( thePeerA, thePeerB1, thePeerB2, thePeerC, thePeerD, thePeerE );

		// As the asserted counts show, a.addPeerRouter(b) lets a reach b in one hop but not b
		// reach a. These calls form a chain A→B1→B2→C→D→E plus a shortcut A→C.
		thePeerA.addPeerRouter( thePeerB1 );
		thePeerB1.addPeerRouter( thePeerB2 );
		thePeerB2.addPeerRouter( thePeerC );
		// This shortcut gives A two paths to C, of length 3 through B1 and B2 and of length 1
		// directly. The expected count of 1 shows that the shorter path wins.
		thePeerA.addPeerRouter( thePeerC );
		thePeerC.addPeerRouter( thePeerD );
		thePeerD.addPeerRouter( thePeerE );

		// The hop-count matrix is printed only when LOG_TESTS is enabled, and the printing has no
		// effect on the assertions.
		if ( SystemProperty.LOG_TESTS.isEnabled() ) {
			System.out.println( "Unidirectional:" );
			for ( SerialPeer aFromPeer : thePeers ) {
				for ( SerialPeer aToPeer : thePeers ) {
					System.out.println( aFromPeer.getLocator() + " --(" + aFromPeer.getHopCount( aToPeer.getLocator() ) + ")--> " + aToPeer.getLocator() );
				}
			}
		}

		assertEquals( 0, thePeerA.getHopCount( 1 ) );
		assertEquals( 1, thePeerA.getHopCount( 2 ) );
		assertEquals( 2, thePeerA.getHopCount( 3 ) );
		// C is one hop away through the direct route, so D and E are one and two hops further,
		// giving 2 and 3.
		assertEquals( 1, thePeerA.getHopCount( 4 ) );
		assertEquals( 2, thePeerA.getHopCount( 5 ) );
		assertEquals( 3, thePeerA.getHopCount( 6 ) );

		// No route leads back to A, so B1 gets -1 here.
		assertEquals( -1, thePeerB1.getHopCount( 1 ) );
		assertEquals( 0, thePeerB1.getHopCount( 2 ) );
		assertEquals( 1, thePeerB1.getHopCount( 3 ) );
		// B1 cannot use the A→C shortcut, which starts at A. It must go B1→B2→C, so C is 2, D is 3
		// and E is 4.
		assertEquals( 2, thePeerB1.getHopCount( 4 ) );
		assertEquals( 3, thePeerB1.getHopCount( 5 ) );
		assertEquals( 4, thePeerB1.getHopCount( 6 ) );

		assertEquals( -1, thePeerB2.getHopCount( 1 ) );
		assertEquals( -1, thePeerB2.getHopCount( 2 ) );
		assertEquals( 0, thePeerB2.getHopCount( 3 ) );
		assertEquals( 1, thePeerB2.getHopCount( 4 ) );
		assertEquals( 2, thePeerB2.getHopCount( 5 ) );
		assertEquals( 3, thePeerB2.getHopCount( 6 ) );

		// Every route from C leads onward to D and E, so the three peers before C are unreachable
		// from it.
		assertEquals( -1, thePeerC.getHopCount( 1 ) );
		assertEquals( -1, thePeerC.getHopCount( 2 ) );
		assertEquals( -1, thePeerC.getHopCount( 3 ) );
		assertEquals( 0, thePeerC.getHopCount( 4 ) );
		assertEquals( 1, thePeerC.getHopCount( 5 ) );
		assertEquals( 2, thePeerC.getHopCount( 6 ) );

		assertEquals( -1, thePeerD.getHopCount( 1 ) );
		assertEquals( -1, thePeerD.getHopCount( 2 ) );
		assertEquals( -1, thePeerD.getHopCount( 3 ) );
		assertEquals( -1, thePeerD.getHopCount( 4 ) );
		assertEquals( 0, thePeerD.getHopCount( 5 ) );
		assertEquals( 1, thePeerD.getHopCount( 6 ) );

		// E has no outgoing routes, so every target other than itself is -1.
		assertEquals( -1, thePeerE.getHopCount( 1 ) );
		assertEquals( -1, thePeerE.getHopCount( 2 ) );
		assertEquals( -1, thePeerE.getHopCount( 3 ) );
		assertEquals( -1, thePeerE.getHopCount( 4 ) );
		assertEquals( -1, thePeerE.getHopCount( 5 ) );
		assertEquals( 0, thePeerE.getHopCount( 6 ) );
	}

	/**
	 * This test uses the same peers and shape as the first test, but adds every route in both
	 * directions.
	 */
	@Test
	public void testHopCountBidirectional() throws IOException {
		final SerialPeer thePeerA = new SerialPeer( 1, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerB1 = new SerialPeer( 2, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerB2 = new SerialPeer( 3, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerC = new SerialPeer( 4, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerD = new SerialPeer( 5, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final SerialPeer thePeerE = new SerialPeer( 6, ( aMessage, aPeer ) -> System.out.println( "Received message at <" + aPeer.getLocator() + "> : " + aMessage.toString() ) );
		final List<SerialPeer> thePeers = Arrays.asList( thePeerA, thePeerB1, thePeerB2, thePeerC, thePeerD, thePeerE );

		// Each pair is added twice, once from each side. Leaving out the reverse call would bring
		// back the -1 results of the one-way test for that pair.
		thePeerA.addPeerRouter( thePeerB1 );
		thePeerB1.addPeerRouter( thePeerA );

		thePeerB1.addPeerRouter( thePeerB2 );
		thePeerB2.addPeerRouter( thePeerB1 );

		thePeerB2.addPeerRouter( thePeerC );
		thePeerC.addPeerRouter( thePeerB2 );

		thePeerA.addPeerRouter( thePeerC );
		thePeerC.addPeerRouter( thePeerA );

		thePeerC.addPeerRouter( thePeerD );
		thePeerD.addPeerRouter( thePeerC );

		thePeerD.addPeerRouter( thePeerE );
		thePeerE.addPeerRouter( thePeerD );

		if ( SystemProperty.LOG_TESTS.isEnabled() ) {
			System.out.println( "Bidirectional:" );
			for ( SerialPeer aFromPeer : thePeers ) {
				for ( SerialPeer aToPeer : thePeers ) {
					System.out.println( aFromPeer.getLocator() + " --(" + aFromPeer.getHopCount( aToPeer.getLocator() ) + ")--> " + aToPeer.getLocator() );
				}
			}
		}

		assertEquals( 0, thePeerA.getHopCount( 1 ) );
		assertEquals( 1, thePeerA.getHopCount( 2 ) );
		assertEquals( 2, thePeerA.getHopCount( 3 ) );
		assertEquals( 1, thePeerA.getHopCount( 4 ) );
		assertEquals( 2, thePeerA.getHopCount( 5 ) );
		assertEquals( 3, thePeerA.getHopCount( 6 ) );

		// B1 now reaches A in one hop through the reverse route.
		assertEquals( 1, thePeerB1.getHopCount( 1 ) );
		assertEquals( 0, thePeerB1.getHopCount( 2 ) );
		assertEquals( 1, thePeerB1.getHopCount( 3 ) );
		assertEquals( 2, thePeerB1.getHopCount( 4 ) );
		assertEquals( 3, thePeerB1.getHopCount( 5 ) );
		assertEquals( 4, thePeerB1.getHopCount( 6 ) );

		assertEquals( 2, thePeerB2.getHopCount( 1 ) );
		assertEquals( 1, thePeerB2.getHopCount( 2 ) );
		assertEquals( 0, thePeerB2.getHopCount( 3 ) );
		assertEquals( 1, thePeerB2.getHopCount( 4 ) );
		assertEquals( 2, thePeerB2.getHopCount( 5 ) );
		assertEquals( 3, thePeerB2.getHopCount( 6 ) );

		assertEquals( 1, thePeerC.getHopCount( 1 ) );
		// C has two paths to B1 that are each 2 hops long, C→B2→B1 and C→A→B1, so the result is 2
		// either way.
		assertEquals( 2, thePeerC.getHopCount( 2 ) );
		assertEquals( 1, thePeerC.getHopCount( 3 ) );
		assertEquals( 0, thePeerC.getHopCount( 4 ) );
		assertEquals( 1, thePeerC.getHopCount( 5 ) );
		assertEquals( 2, thePeerC.getHopCount( 6 ) );

		assertEquals( 2, thePeerD.getHopCount( 1 ) );
		// D first goes to C in 1 hop, and C is 2 hops from B1, giving 3.
		assertEquals( 3, thePeerD.getHopCount( 2 ) );
		assertEquals( 2, thePeerD.getHopCount( 3 ) );
		assertEquals( 1, thePeerD.getHopCount( 4 ) );
		assertEquals( 0, thePeerD.getHopCount( 5 ) );
		assertEquals( 1, thePeerD.getHopCount( 6 ) );

		assertEquals( 3, thePeerE.getHopCount( 1 ) );
		// From E, B1 is the farthest peer at 4 hops, E→D→C→B2→B1. This mirrors the B1-to-E count
		// in the same test.
		assertEquals( 4, thePeerE.getHopCount( 2 ) );
		assertEquals( 3, thePeerE.getHopCount( 3 ) );
		assertEquals( 2, thePeerE.getHopCount( 4 ) );
		assertEquals( 1, thePeerE.getHopCount( 5 ) );
		assertEquals( 0, thePeerE.getHopCount( 6 ) );
	}
}
