/*
 * Contract for the object that receives and handles each forwarded message.
 */
package com.solbelor.message;

public interface IMessageProcessor  {
	void RecieveCode(ActivityMessage.Umessage umessage);
}
