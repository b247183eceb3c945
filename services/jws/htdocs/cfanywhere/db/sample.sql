CREATE TABLE employee_table (ID INTEGER, FIRSTNAME VARCHAR(20), LASTNAME VARCHAR(20));
INSERT INTO employee_table VALUES (1, 'Mary', 'Smith');
INSERT INTO employee_table VALUES (2, 'John', 'Jones');
INSERT INTO employee_table VALUES (3, 'Linda', 'Brown');
