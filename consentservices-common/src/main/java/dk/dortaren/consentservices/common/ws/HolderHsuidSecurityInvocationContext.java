/*
 * Carries the security context of one web service call: a flow id, the DGWS Medcom header holder,
 * the WS-Security header, the HSUID header and its validated attributes. All are set once by the
 * constructor, and getters expose only the flow id, the holder and the security header.
 */
package dk.dortaren.consentservices.common.ws;

import dk.medcom.dgws._2006._04.dgws_1_0.Header;
import dk.dortaren.hsuid._2016._08.hsuid_1_1.HsuidHeader;
import dk.dortaren.hsuid.hsuidattributes.ValidatedHsuidAttributes;

import javax.xml.ws.Holder;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.Security;

public class HolderHsuidSecurityInvocationContext {
		private String flowId;
		/**
		 * The Holder object itself is kept, so a header later placed in it is seen through
		 * getHolder.
		 */
		private Holder<Header> medcomHeader;
		private Security securityHeader;
		private ValidatedHsuidAttributes validatedHsuidAttributes;
		private HsuidHeader hsuidHeader;
		public String getFlowId() {
			return flowId;
		}
		public HolderHsuidSecurityInvocationContext(String flowId, HsuidHeader hsuidHeader, ValidatedHsuidAttributes attributes, Holder<Header> medcomHeader, Security securityHeader) {
			this.flowId = flowId;
			this.hsuidHeader = hsuidHeader;
			this.validatedHsuidAttributes = attributes;
			this.securityHeader = securityHeader;
			this.medcomHeader = medcomHeader; 
			
		}
		public Holder<Header> getHolder() {
			return medcomHeader;
		}
		
		public Security getSecurityHeader() {
			return securityHeader;
		}
	}
